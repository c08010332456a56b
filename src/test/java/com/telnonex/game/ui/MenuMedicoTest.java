/*
 * Checks the hospital menu from MenuMedico.show: the info text and health bar come from its
 * arguments, and the static hospitalOpen flag marks it open. The shadow records each cliquehosp
 * index as "hosp N". The test then closes the menu through the medico_fechar view and expects the
 * flag cleared and the panel detached from its parent.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MenuMedicoTest.ShadowMenuMedico.class})
public class MenuMedicoTest {
    // Static so the Robolectric-created shadow and the test share the recorded calls.
    static final List<String> calls = new ArrayList<>();

    @Implements(MenuMedico.class)
    public static class ShadowMenuMedico {
        @Implementation protected void cliquehosp(int i) { calls.add("hosp " + i); }
    }

    private static NvEventQueueActivity game() {
        // Clearing before building the activity gives each test an empty record.
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void aTreatmentIsChosenAndTheMenuCloses() {
        NvEventQueueActivity activity = game();
        MenuMedico medico = new MenuMedico();
        // The fifth argument becomes the info text and the first int, 40, the health bar progress,
        // as the next two asserts check.
        medico.show(activity, "Joao", "$ 300", "2 min", "Fratura", 40, 70, 10);
        assertTrue(MenuMedico.hospitalOpen);
        assertEquals("Fratura", medico.infoText.getText().toString());
        assertEquals(40, medico.healthBar.getProgress());
        // The third option sends index 3 through cliquehosp.
        medico.option3Layout.performClick();
        assertEquals(List.of("hosp 3"), calls);
        // The panel reference is kept before closing so its parent can still be checked once the
        // menu lets go of it.
        View root = medico.hospitalPanel;
        activity.findViewById(R.id.medico_fechar).performClick();
        assertFalse(MenuMedico.hospitalOpen);
        assertEquals(null, root.getParent());
    }
}
