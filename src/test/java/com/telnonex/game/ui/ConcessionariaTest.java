/*
 * Shows the dealership panel with a vehicle name and a price, clicks two cards and then the close
 * button. It checks the card indices reported and that the panel is hidden once the close has had
 * time to run. ClickConce is shadowed to record each index passed, so the mapping from card to
 * index can be asserted.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
@Config(shadows = {ConcessionariaTest.ShadowConcessionaria.class})
public class ConcessionariaTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(Concessionaria.class)
    public static class ShadowConcessionaria {
        @Implementation protected void ClickConce(int j) { calls.add("conce " + j); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    // Advances the paused main-looper clock so that delayed tasks due in that span run.
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Casts without a check, so the id must belong to a TextView in the current layout.
    private static String text(NvEventQueueActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aVehicleCardIsChosenAndTheDealershipCloses() {
        NvEventQueueActivity activity = game();
        Concessionaria conce = new Concessionaria();
        // The price text is shown exactly as passed.
        conce.show(activity, "Sultan", "$ 50.000");
        assertEquals(View.VISIBLE, conce.panel.getVisibility());
        assertEquals("$ 50.000", text(activity, R.id.conce_preco));
        // cardC reports 2 and cardZ reports 25, recorded in click order.
        conce.cardC.performClick();
        conce.cardZ.performClick();
        assertEquals(List.of("conce 2", "conce 25"), calls);
        activity.findViewById(R.id.conce_fechar).performClick();
        // The close is checked only after 1000 ms of looper time, so a delayed hide has had time
        // to run.
        idle(1000);
        assertFalse(Concessionaria.active);
        assertEquals(View.GONE, conce.panel.getVisibility());
    }
}
