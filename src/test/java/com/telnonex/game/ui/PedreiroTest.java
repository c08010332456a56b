/*
 * Bricklaying test in two phases over 29 wall blocks. In phase 1 the trowel is loaded at the
 * cement and dropped on a block, raising blocosCimento by one. Once every block has cement, fase
 * becomes 2 and the brick image shows. Each block then takes one brick, counted by blocosTijolo.
 * The shadowed ParedeConcluida, recorded as "done", arrives only after a further 1.1 s idle, when
 * ativo is false and the root is removed.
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
@Config(shadows = {PedreiroTest.ShadowPedreiro.class})
public class PedreiroTest {
    static final List<String> calls = new ArrayList<>();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clears the shared record before building the activity.
    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(Pedreiro.class)
    public static class ShadowPedreiro {
        @Implementation
        protected void ParedeConcluida() {
            calls.add("done");
        }
    }

    @Test
    public void cementThenBricksOnEveryBlockBuildTheWall() {
        NvEventQueueActivity activity = game();
        Pedreiro jogo = Pedreiro.show(activity);
        idle(100);
        // an empty trowel on a block does nothing, and goes back to its place
        Touch.dropOn(jogo.imagemColher, jogo.paredeBlocos[0], 1.6f);
        assertEquals(0, jogo.blocosCimento);
        // The empty trowel returns to the first stored X position.
        assertEquals(jogo.posicoesX[0], jogo.imagemColher.getX(), 0f);
        for (int i = 0; i < 29; i++) {
            Touch.dropOn(jogo.imagemColher, jogo.imagemCimento, 1.6f);
            // Each block needs a fresh load: the trowel is dipped in the cement before every drop
            // on a block.
            assertTrue(jogo.colherComCimento);
            Touch.dropOn(jogo.imagemColher, jogo.paredeBlocos[i], 1.6f);
            // Each loaded drop adds one to blocosCimento, so block i leaves the count at i + 1.
            assertEquals(i + 1, jogo.blocosCimento);
        }
        // Cement on all 29 blocks moves the game to phase 2.
        assertEquals(2, jogo.fase);
        assertEquals(View.VISIBLE, jogo.imagemTijolo.getVisibility());
        for (int i = 0; i < 29; i++) {
            Touch.dropOn(jogo.imagemTijolo, jogo.paredeBlocos[i], 1.6f);
            // Each brick dropped on a cemented block raises blocosTijolo by one.
            assertEquals(i + 1, jogo.blocosTijolo);
            // a block that has its brick takes no other
            Touch.dropOn(jogo.imagemTijolo, jogo.paredeBlocos[i], 1.6f);
        }
        // The repeated drops on blocks that already had a brick added nothing, so the count stays
        // at 29.
        assertEquals(29, jogo.blocosTijolo);
        // Nothing is sent right after the last brick.
        assertEquals(List.of(), calls);
        idle(1100);
        // The completion arrives only after the 1.1 s idle.
        assertEquals(List.of("done"), calls);
        assertFalse(jogo.ativo);
        assertNull(activity.findViewById(R.id.pedreiro_raiz));
    }
}
