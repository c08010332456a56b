/*
 * Tests the inventory grid opened through activity.showInventario, with its three natives shadowed
 * to record button, move and select calls as text. Tapping a slot selects and dims it. Tapping a
 * second slot sends a move from the first slot to the second and restores the first. Tab and slot
 * taps send nothing while DialogManager.isShowing is set, so tearDown clears that static flag for
 * later tests.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {InventarioTest.ShadowInventario.class})
public class InventarioTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(Inventario.class)
    public static class ShadowInventario {
        @Implementation
        protected void sendClickButton(int b) {
            calls.add("botao " + b);
        }

        @Implementation
        protected void sendMoveItem(int a, int b, int c, int d) {
            calls.add("mover " + a + " " + b + " " + c + " " + d);
        }

        @Implementation
        protected void sendSelectItem(int a, int b) {
            calls.add("selecionar " + a + " " + b);
        }
    }

    private NvEventQueueActivity activity;
    private Inventario inv;

    @Before
    public void setUp() {
        calls.clear();
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        activity.showInventario(1);
        // Runs any work showInventario posted to the main looper before activity.inventario is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        inv = activity.inventario;
    }

    @After
    public void tearDown() {
        DialogManager.isShowing = false;
    }

    // Slots are kept as rows of views, so slot(r, c) matches the row and column numbers the
    // natives receive.
    private View slot(int row, int col) {
        return inv.slotRows.get(row).get(col);
    }

    @Test
    public void selectAnItemAndMoveIt() {
        assertTrue(Inventario.open);
        // Tab 1 starts active: full alpha against 0.4 for tab 2.
        assertEquals(1.0f, inv.tab1.getAlpha(), 0f);
        assertEquals(0.4f, inv.tab2.getAlpha(), 0f);

        slot(1, 2).performClick();
        // only the tapped slot is dimmed, not the same column of the other rows
        assertEquals(0.5f, slot(1, 2).getAlpha(), 0f);
        assertEquals(1.0f, slot(0, 2).getAlpha(), 0f);
        slot(3, 4).performClick();
        assertEquals(1.0f, slot(1, 2).getAlpha(), 0f);
        // The move gives the source slot, then the target: 1 2 to 3 4.
        assertEquals(List.of("selecionar 1 2", "mover 1 2 3 4"), calls);
    }

    @Test
    public void tabsDeselectionDialogAndClose() {
        // Only the first tap on tab 2 sends button 7. Tapping the already active tab sends
        // nothing.
        inv.tab2.performClick();
        inv.tab2.performClick();
        slot(0, 0).performClick();
        slot(0, 0).performClick();
        // A second tap on the selected slot deselects it with no move and no call.
        assertEquals(1.0f, slot(0, 0).getAlpha(), 0f);

        DialogManager.isShowing = true;
        inv.tab1.performClick();
        slot(2, 2).performClick();
        // With the dialog flag set, neither tab 1 nor slot (2,2) sent anything, and tab 1 stays
        // dimmed.
        assertEquals(List.of("botao 7", "selecionar 0 0"), calls);
        assertEquals(0.4f, inv.tab1.getAlpha(), 0f);

        DialogManager.isShowing = false;
        inv.root.findViewById(com.telnonex.game.R.id.inv_fechar).performClick();
        assertFalse(Inventario.open);
        assertEquals(View.GONE, inv.root.getVisibility());
    }
}
