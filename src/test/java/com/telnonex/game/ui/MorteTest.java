/*
 * Checks the death screen from Morte.show: it shows the given message and sets telaMorteAberta.
 * Each button passes its own number to ClicouMorte, which the shadow records as "morte N". The
 * test idles one second after hide() before checking that the layout is GONE.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
@Config(shadows = {MorteTest.ShadowMorte.class})
public class MorteTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(Morte.class)
    public static class ShadowMorte {
        /**
         * Static list shared with the Robolectric-created shadow.
         */
        @Implementation protected void ClicouMorte(int id) { calls.add("morte " + id); }
    }

    private static NvEventQueueActivity game() {
        // Cleared per activity so each test reads only its own clicks.
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theDeathScreenSendsItsButtonsAndHides() {
        NvEventQueueActivity activity = game();
        Morte morte = new Morte();
        morte.show(activity, "Voce morreu");
        assertTrue(Morte.telaMorteAberta);
        assertEquals("Voce morreu", morte.textoMorte.getText().toString());
        activity.findViewById(R.id.morte_botao_2).performClick();
        activity.findViewById(R.id.morte_botao_1).performClick();
        // Button 2 clicked before button 1 is recorded in that order, so each click sends its own
        // number at once.
        assertEquals(List.of("morte 2", "morte 1"), calls);
        morte.hide();
        // The layout's visibility is only checked after this idle, so delayed hiding work has run.
        idle(1000);
        assertEquals(View.GONE, morte.layoutMorte.getVisibility());
    }
}
