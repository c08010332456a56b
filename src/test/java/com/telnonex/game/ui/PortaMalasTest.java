/*
 * Opens the car-trunk screen PortaMalas through the activity, clicks its slots and buttons, and
 * checks the integers passed to sendPmClickSlot and sendPmClickButton. A shadow records these as
 * "slot n" and "botao n" in call order. The test also checks slot alpha after selection, and that
 * hidePortaMalas clears the open flag and hides bagLayout once the looper has run.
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
@Config(shadows = {PortaMalasTest.ShadowPortaMalas.class})
public class PortaMalasTest {
    // Static so the Robolectric-created shadow and the test share one list; cleared at the start
    // of the test.
    static final List<String> calls = new ArrayList<>();

    @Implements(PortaMalas.class)
    public static class ShadowPortaMalas {
        @Implementation
        protected void sendPmClickSlot(int slot) {
            calls.add("slot " + slot);
        }

        @Implementation
        protected void sendPmClickButton(int button) {
            calls.add("botao " + button);
        }
    }

    @Test
    public void openTheTrunkTakeAnItemAndClose() {
        calls.clear();
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        activity.showPortaMalas();
        // Runs work that was posted while showing, so the open flag and visibility are settled
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        PortaMalas trunk = activity.portaMalas;
        assertTrue(trunk.open);
        assertEquals(View.VISIBLE, trunk.bagLayout.getVisibility());

        // The view ids count from 1 while the slots array and the sent indices count from 0, so
        // pm_slot_1 is slots[0] and sends 0.
        activity.findViewById(R.id.pm_slot_1).performClick();
        activity.findViewById(R.id.pm_slot_3).performClick();
        // After clicking pm_slot_1 and then pm_slot_3, index 0 is expected at full alpha and index
        // 2 at half alpha.
        assertEquals(1f, trunk.slots[0].getAlpha(), 0f);
        assertEquals(0.5f, trunk.slots[2].getAlpha(), 0f);
        activity.findViewById(R.id.pm_pegar).performClick();
        activity.findViewById(R.id.pm_slot_player_2).performClick();
        activity.findViewById(R.id.pm_fechar).performClick();
        // The expected mapping is: pm_pegar sends button 1, pm_slot_player_2 sends button 5 and
        // pm_fechar sends button 3, in exactly the click order.
        assertEquals(List.of("slot 0", "slot 2", "botao 1", "botao 5", "botao 3"), calls);

        activity.hidePortaMalas();
        // A full second of looper time lets delayed hiding work finish before bagLayout is checked
        // for GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(trunk.open);
        assertEquals(View.GONE, trunk.bagLayout.getVisibility());
    }
}
