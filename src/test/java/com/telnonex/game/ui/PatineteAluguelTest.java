/*
 * Scooter rental prompt test: show sets the static alugando flag, and the rent button records
 * ClickAlugarPatinete through the shadow and clears the flag. The close button hides the layout
 * without renting. One instance is shown twice, so a second show after a rent opens the prompt
 * again.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
@Config(shadows = {PatineteAluguelTest.ShadowPatineteAluguel.class})
public class PatineteAluguelTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(PatineteAluguel.class)
    public static class ShadowPatineteAluguel {
        /**
         * Records the rent click instead of running the real method.
         */
        @Implementation protected void ClickAlugarPatinete() { calls.add("alugar"); }
    }

    private static NvEventQueueActivity game() {
        // Clears the shared record before building the activity.
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theScooterIsRentedOrThePromptClosed() {
        NvEventQueueActivity activity = game();
        PatineteAluguel patinete = new PatineteAluguel(activity);
        patinete.show();
        assertTrue(PatineteAluguel.alugando);
        activity.findViewById(R.id.patinete_alugar).performClick();
        assertEquals(List.of("alugar"), calls);
        // Renting alone clears the flag, with no idle needed.
        assertFalse(PatineteAluguel.alugando);
        patinete.show();
        activity.findViewById(R.id.patinete_fechar).performClick();
        idle(1000);
        // Closing adds no call, so the list still holds only the earlier rent.
        assertEquals(List.of("alugar"), calls);
        // The layout is only checked as GONE after the one-second idle.
        assertEquals(View.GONE, patinete.layoutPatinete.getVisibility());
    }
}
