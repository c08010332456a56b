/*
 * Tests the greenhouse's two panels: the per-pot care view from mostrarCuidado and the breeding
 * view from mostrarCruzamento. Both return an Estufa that keeps bud entries in budLayouts and
 * budCounts, keyed by bud id. Every engine callback is shadowed to append a short text with its
 * arguments to calls, so one list assertion checks both which actions fired and their order. Both
 * tests clear Estufa.instance first, and a bud's layout is removed once its count runs out.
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
@Config(shadows = {EstufaTest.ShadowEstufa.class})
public class EstufaTest {
    static final List<String> calls = new ArrayList<>();

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(Estufa.class)
    public static class ShadowEstufa {
        @Implementation
        protected void RegarMuda(int slot) {
            calls.add("water " + slot);
        }

        @Implementation
        protected void UpgradeUV(int slot) {
            calls.add("uv " + slot);
        }

        @Implementation
        protected void PlantarMuda(int slot, int bud) {
            calls.add("plant " + slot + " " + bud);
        }

        @Implementation
        protected void ColocarBudSlot(int slot, int bud) {
            calls.add("slot " + slot + " " + bud);
        }

        @Implementation
        protected void CruzarBuds() {
            calls.add("cross");
        }

        @Implementation
        protected void FecharCruzamento() {
            calls.add("close");
        }

        @Implementation
        protected void FecharCuidar(int slot) {
            calls.add("close " + slot);
        }
    }

    @Test
    public void thePotIsWateredUpgradedPlantedAndClosed() {
        NvEventQueueActivity activity = game();
        Estufa.instance = null;
        // Pot 2, with texts for light, water and harvest, the water bar at 40 and the UV flag
        // false, which keeps luzUV GONE.
        Estufa estufa = Estufa.mostrarCuidado(activity, 2, "luz", "rega", "colheita", 40, false);
        // Bud 5 is added with a count of 2.
        estufa.addBud(5, 2, R.drawable.gaze);
        // 600 ms lets the panel's delayed work run before its views are read.
        idle(600);
        assertEquals("rega", estufa.txtRega.getText().toString());
        assertEquals(40, estufa.barraRega.getProgress());
        assertEquals(View.GONE, estufa.luzUV.getVisibility());
        // The watering can is clicked here, sending RegarMuda for pot 2.
        activity.findViewById(R.id.estufa_drag_regador).performClick();
        activity.findViewById(R.id.estufa_btn_upgrade_uv).performClick();
        View bud = (View) estufa.budLayouts.get(5);
        // Each click plants bud 5 in pot 2 and takes one from its count: 2 → 1, then the layout is
        // detached.
        bud.performClick();
        assertEquals(1, estufa.budCounts.get(5));
        bud.performClick();
        assertNull(bud.getParent());
        activity.findViewById(R.id.estufa_btn_fechar_cuidar).performClick();
        // Calls arrive in click order, and the close carries the pot slot.
        assertEquals(List.of("water 2", "uv 2", "plant 2 5", "plant 2 5", "close 2"), calls);
        assertFalse(Estufa.sCareOpen);
        assertNull(activity.findViewById(R.id.estufa_img_planta));
        // opened again for another pot, with the UV light
        estufa = Estufa.mostrarCuidado(activity, 0, "", "", "", 0, true);
        // With the flag true, luzUV is shown and the UV upgrade button is hidden.
        assertEquals(View.VISIBLE, estufa.luzUV.getVisibility());
        assertEquals(View.GONE, estufa.btnUpgradeUv.getVisibility());
    }

    @Test
    public void budsGoIntoTheChosenSlotsAndAreCrossed() {
        NvEventQueueActivity activity = game();
        Estufa.instance = null;
        Estufa estufa = Estufa.mostrarCruzamento(activity, "title", "info");
        estufa.addBud(7, 1, R.drawable.gaze);
        estufa.addBud(8, 3, R.drawable.seringa);
        // a bud with no slot chosen goes nowhere
        ((View) estufa.budLayouts.get(8)).performClick();
        // Slot views 1 to 3 report slots 0 to 2 to ColocarBudSlot, as the expected list shows.
        activity.findViewById(R.id.estufa_slot3).performClick();
        ((View) estufa.budLayouts.get(7)).performClick();
        activity.findViewById(R.id.estufa_slot1).performClick();
        ((View) estufa.budLayouts.get(8)).performClick();
        // Bud 8 started at 3, and only its second click, made after a slot was chosen, used one
        // up.
        assertEquals(2, estufa.budCounts.get(8));
        // Bud 7 started at 1, so its entry is gone from budLayouts.
        assertNull(estufa.budLayouts.get(7));
        assertEquals("info", estufa.infoLabel.getText().toString());
        activity.findViewById(R.id.estufa_btn_cruzar).performClick();
        activity.findViewById(R.id.estufa_btn_fechar_cruzamento).performClick();
        assertEquals(List.of("slot 2 7", "slot 0 8", "cross", "close"), calls);
        // Closing clears sBreedingOpen and removes estufa_cruzamento from the activity.
        assertFalse(Estufa.sBreedingOpen);
        assertNull(activity.findViewById(R.id.estufa_cruzamento));
    }
}
