/*
 * Milking minigame test: Ordenha.show adds the game to the activity, and each press-and-release on
 * a teat view collects one unit of milk while that teat's jet shows. Touch.send delivers the touch
 * events, and the shadow records OrdenhaConcluida as "done". Forty presses cycling through the
 * four teats end the game, clear ativo and remove its root view.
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
@Config(shadows = {OrdenhaTest.ShadowOrdenha.class})
public class OrdenhaTest {
    static final List<String> calls = new ArrayList<>();

    // Advances the main looper clock so delayed tasks due within that time run.
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clears the shared record before building the activity.
    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(Ordenha.class)
    public static class ShadowOrdenha {
        @Implementation
        protected void OrdenhaConcluida() {
            calls.add("done");
        }
    }

    @Test
    public void fortySqueezesFillTheBucket() {
        NvEventQueueActivity activity = game();
        Ordenha jogo = Ordenha.show(activity);
        idle(100);
        for (int i = 0; i < 40; i++) {
            // i % 4 cycles through teats 0 to 3.
            View teta = jogo.tetas[i % 4];
            Touch.send(teta, MotionEvent.ACTION_DOWN, 0f, 0f);
            // squeezing again while the jet runs gives no more milk
            Touch.send(teta, MotionEvent.ACTION_DOWN, 0f, 0f);
            if (i == 9) {
                assertEquals(View.VISIBLE, jogo.jatosLeite[1].getVisibility());
                // At i = 9 the tenth press is held on teat 1, and 10 of 40 already reads 25
                // percent, so the count rises on the press.
                assertEquals("25", jogo.textoPorcentagem.getText().toString());
            }
            Touch.send(teta, MotionEvent.ACTION_UP, 0f, 0f);
            // The 300 ms idle lets the jet hide before the next round.
            idle(300);
            // The last round is skipped here because the game has ended after it.
            if (i < 39) {
                assertEquals(i + 1, jogo.leiteColetado);
                assertEquals(View.INVISIBLE, jogo.jatosLeite[i % 4].getVisibility());
            }
        }
        // Forty presses yield exactly one completion call.
        assertEquals(List.of("done"), calls);
        assertFalse(jogo.ativo);
        assertNull(activity.findViewById(R.id.ordenha_raiz));
    }
}
