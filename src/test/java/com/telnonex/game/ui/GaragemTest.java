/*
 * Drives the garage panel with its four native actions shadowed to append text to a shared list,
 * so the order and target model of each request can be asserted. show takes parallel arrays, where
 * entry i of each array describes one vehicle. The test checks that an unknown model is dropped
 * from the list and that tapping a row swaps both the preview drawable and the vehicle the action
 * buttons act on. It also checks that closing clears the static open flag, and that reopening with
 * only an unknown model leaves the buttons sending nothing.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
@Config(shadows = {GaragemTest.ShadowGaragem.class})
public class GaragemTest {
    // Shared with the shadow. It is static and outlives each run, so the test clears it first.
    static final List<String> calls = new ArrayList<>();

    @Implements(Garagem.class)
    public static class ShadowGaragem {
        @Implementation protected void VenderVeiculo(int m) { calls.add("vender " + m); }
        @Implementation protected void PagarTaxa(int m) { calls.add("taxa " + m); }
        @Implementation protected void SpawnarVeiculo(int m) { calls.add("spawnar " + m); }
        @Implementation protected void RemoverVeiculo(int m) { calls.add("guardar " + m); }
    }

    @Test
    public void theGaragePicksAVehicleAndActsOnIt() {
        calls.clear();
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Garagem garagem = new Garagem();
        // 999 is no model the garage knows: it is left out
        garagem.show(activity, new int[]{496, 999, 549}, new int[]{100, 0, 80}, new int[]{1, 0, 2}, new int[]{5, 0, 6}, new String[]{"A", "?", "B"});
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lista = activity.findViewById(R.id.garagem_lista);
        assertEquals(View.VISIBLE, garagem.rootLayout.getVisibility());
        assertEquals(2, lista.getAdapter().getItemCount());
        // With no row tapped yet, the preview shows the first listed vehicle, 496.
        assertEquals(R.drawable.auc_veh_496, shadowOf(garagem.vehicleImage.getDrawable()).getCreatedFromResId());

        // Child 1 is the second adapter row, which is model 549 because 999 was skipped, so its
        // value column reads 80 and not 0.
        View row = lista.getChildAt(1);
        assertEquals("80", ((android.widget.TextView) row.findViewById(R.id.grg_valor)).getText().toString());
        row.performClick();
        assertEquals(R.drawable.auc_veh_549, shadowOf(garagem.vehicleImage.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.garagem_spawnar).performClick();
        activity.findViewById(R.id.garagem_vender).performClick();
        // Spawn and sell both target 549, the row last tapped, and are recorded in click order.
        assertEquals(List.of("spawnar 549", "vender 549"), calls);

        activity.findViewById(R.id.garagem_fechar).performClick();
        // A second of looper time lets anything the close button posted run before the flag and
        // visibility are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Garagem.sPanelOpen);
        assertEquals(View.GONE, garagem.rootLayout.getVisibility());

        // an empty garage: the actions send nothing
        garagem.show(activity, new int[]{999}, new int[]{0}, new int[]{0}, new int[]{0}, new String[]{""});
        activity.findViewById(R.id.garagem_taxa).performClick();
        activity.findViewById(R.id.garagem_guardar).performClick();
        // The list still holds only the two earlier calls: with nothing listed, the fee and store
        // buttons send nothing.
        assertEquals(2, calls.size());
    }
}
