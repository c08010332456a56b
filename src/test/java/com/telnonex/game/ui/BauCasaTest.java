/*
 * Robolectric test of the house chest. The activity opens it in setUp, the engine side is played
 * by calling setBauCasaSlot and hideBauCasa, and slot and button taps reach shadowed methods that
 * log "slot n" and "botao n". selectedSlot tracks the selection, with -1 for none, and a second
 * tap on the same slot clears it. While DialogManager.isShowing is true, taps are ignored;
 * tearDown resets that static flag so later tests are not blocked.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;
import com.telnonex.game.gui.dialogs.DialogManager;

import org.junit.After;
import org.junit.Before;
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
@Config(shadows = {BauCasaTest.ShadowBauCasa.class})
public class BauCasaTest {
    // Static so the Robolectric-created shadow can write to it; setUp clears it.
    static final List<String> calls = new ArrayList<>();

    @Implements(BauCasa.class)
    public static class ShadowBauCasa {
        @Implementation
        protected void sendBauClickSlot(int slot) {
            calls.add("slot " + slot);
        }

        @Implementation
        protected void sendBauClickButton(int button) {
            calls.add("botao " + button);
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        activity.showBauCasa();
        // The chest is only in place once the main looper runs, so it is idled before the tests
        // read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        DialogManager.isShowing = false;
    }

    @Test
    public void openTheChestSelectASlotAndTakeIt() {
        BauCasa bau = activity.bauCasa;
        assertTrue(bau.isOpen);
        assertEquals(View.VISIBLE, bau.slotContainer.getVisibility());

        // the engine fills slot 7 with 12 of an item, then empties it (the picture's name is hidden, so none is found)
        activity.setBauCasaSlot(7, 45, 12);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the slot is the count badge, a frame whose first child holds the amount text.
        View badge = bau.slotViews[7].getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("12", ((TextView) ((FrameLayout) badge).getChildAt(0)).getText().toString());
        // A count of 0 hides the badge.
        activity.setBauCasaSlot(7, 45, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());

        bau.slotViews[7].performClick();
        assertEquals(7, bau.selectedSlot);
        // Take sends button 1 and clears the selection; close then sends button 3.
        activity.findViewById(R.id.bau_pegar).performClick();
        assertEquals(-1, bau.selectedSlot);
        activity.findViewById(R.id.bau_fechar).performClick();
        assertEquals(List.of("slot 7", "botao 1", "botao 3"), calls);

        activity.hideBauCasa();
        // One second lets the closing finish before isOpen and the container are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bau.isOpen);
        assertEquals(View.GONE, bau.slotContainer.getVisibility());
    }

    @Test
    public void aSecondTapDeselectsAndAnOpenDialogBlocksClicks() {
        BauCasa bau = activity.bauCasa;
        bau.slotViews[4].performClick();
        // The second tap on the same slot deselects it, yet each tap is still sent.
        bau.slotViews[4].performClick();
        assertEquals(-1, bau.selectedSlot);
        bau.slotViews[4].performClick();
        // Tapping another slot moves the selection to 9.
        bau.slotViews[9].performClick();
        assertEquals(9, bau.selectedSlot);

        DialogManager.isShowing = true;
        bau.slotViews[2].performClick();
        activity.findViewById(R.id.bau_descartar).performClick();
        // While the dialog shows, neither the slot tap nor the discard changed the selection or
        // sent a call.
        assertEquals(9, bau.selectedSlot);
        assertEquals(List.of("slot 4", "slot 4", "slot 4", "slot 9"), calls);
    }
}
