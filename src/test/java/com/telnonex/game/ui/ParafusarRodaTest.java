/*
 * Wheel-bolting test: the bolt image is dragged onto each of five target holes in turn. Each
 * accepted drop screws the bolt in over time, shows the matching part, raises the progress count
 * and returns the bolt to its start. After the fifth hole the shadowed FinalizouPneu is recorded
 * as "done", parafusando is cleared and the root view is removed.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ParafusarRodaTest.ShadowParafusarRoda.class})
public class ParafusarRodaTest {
    static final List<String> calls = new ArrayList<>();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clears the shared record before building the activity.
    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(ParafusarRoda.class)
    public static class ShadowParafusarRoda {
        @Implementation
        protected void FinalizouPneu() {
            calls.add("done");
        }
    }

    @Test
    public void fiveBoltsFinishTheTyre() {
        NvEventQueueActivity activity = game();
        ParafusarRoda jogo = ParafusarRoda.show(activity);
        idle(100);
        // dropped beside the holes the bolt goes back
        Touch.dropOn(jogo.imagemParafuso, jogo.textoTempo, 1f);
        // A bolt dropped beside the holes returns to its original X.
        assertEquals(jogo.posicaoOriginalX, jogo.imagemParafuso.getX(), 0f);
        for (int i = 0; i < 5; i++) {
            Touch.dropOn(jogo.imagemParafuso, jogo.imagensAlvo[i], 1f);
            // arrastando is still true right after an accepted drop, while the bolt is screwing
            // in.
            assertTrue(jogo.arrastando);
            // while it screws in, the bolt cannot be dragged
            Touch.dropOn(jogo.imagemParafuso, jogo.textoTempo, 1f);
            // The attempted drag left the bolt at the hole's X.
            assertEquals(jogo.imagensAlvo[i].getX(), jogo.imagemParafuso.getX(), 0f);
            // Two seconds let the screwing finish and show the part.
            idle(2000);
            assertEquals(View.VISIBLE, jogo.imagensPeca[i].getVisibility());
            // Only the first four rounds check the progress text and the bolt's return; the fifth
            // ends the game.
            if (i < 4) {
                assertEquals(String.valueOf(i + 1), jogo.textoProgresso.getText().toString());
                assertEquals(jogo.posicaoOriginalX, jogo.imagemParafuso.getX(), 0f);
            }
        }
        assertEquals(List.of("done"), calls);
        // Finishing clears the static parafusando flag and removes the wheel's root view.
        assertFalse(ParafusarRoda.parafusando);
        assertNull(activity.findViewById(R.id.roda_raiz));
    }
}
