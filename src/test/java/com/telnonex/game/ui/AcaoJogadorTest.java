/*
 * Runs AcaoJogador's timed countdown on a hub activity under Robolectric. Its engine callback
 * AcaoConcluida is replaced by a shadow that logs into a static list. The test advances the
 * main-looper clock to check the progress bar partway through, then the end: one callback, the
 * running flag cleared, the bar reset and the overlay hidden.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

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
@Config(shadows = {AcaoJogadorTest.ShadowAcaoJogador.class})
public class AcaoJogadorTest {
    // Static so the shadow, which Robolectric instantiates itself, can reach it. game() clears it
    // before each activity is built.
    static final List<String> calls = new ArrayList<>();

    @Implements(AcaoJogador.class)
    public static class ShadowAcaoJogador {
        @Implementation protected void AcaoConcluida() { calls.add("concluida"); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theCountdownRunsAndTellsTheEngineAtTheEnd() {
        NvEventQueueActivity activity = game();
        AcaoJogador acao = new AcaoJogador();
        acao.show(activity, "Pescando", 3000);
        assertEquals("Pescando", acao.titleView.getText().toString());
        idle(1000);
        // After 1000 of 3000 ms the bar reads about 667, that is 1000 × 2000/3000 for the share of
        // time left, within a tolerance of 20.
        assertEquals(667, acao.progressBar.getProgress(), 20);
        assertEquals(List.of(), calls);
        // 2500 more ms takes the clock to 3500 ms, past the 3000 ms end, so the shadowed callback
        // has fired exactly once.
        idle(2500);
        assertEquals(List.of("concluida"), calls);
        assertFalse(AcaoJogador.isRunning);
        assertEquals(0, acao.progressBar.getProgress());
        assertEquals(View.GONE, acao.overlayView.getVisibility());
    }
}
