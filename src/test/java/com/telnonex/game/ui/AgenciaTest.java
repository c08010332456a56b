/*
 * Robolectric test that opens the job agency over a fresh game activity, picks one row from its
 * list and closes it. The shadow replaces clickemp, so the index of the picked job lands in the
 * shared calls list instead of reaching the method's real body. game() empties that list before
 * building each activity, so calls from one test do not carry into the next.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
@Config(shadows = {AgenciaTest.ShadowAgenciaActivity.class})
public class AgenciaTest {
    // Static because Robolectric creates the shadow itself; this shared list is the only way the
    // shadow's records reach the test.
    static final List<String> calls = new ArrayList<>();

    @Implements(AgenciaActivity.class)
    public static class ShadowAgenciaActivity {
        /**
         * Records the index a row click hands over; a click on the second row, for example, gives
         * "emprego 1".
         */
        @Implementation protected void clickemp(int i) { calls.add("emprego " + i); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Moves the main looper's fake clock forward by ms and runs the tasks and animations that
        // fall due in that span; the agency needs 100 ms before isOpen reads true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aJobIsPickedFromTheListAndTheAgencyCloses() {
        NvEventQueueActivity activity = game();
        AgenciaActivity agencia = new AgenciaActivity();
        agencia.show(activity, new String[]{"Gari", "Taxista", "Pescador"});
        idle(100);
        assertTrue(AgenciaActivity.isOpen);
        // Rows follow the array order, so child 1 is "Taxista" and its click must report index 1.
        View row = agencia.jobList.getChildAt(1);
        assertEquals("Taxista", ((TextView) row.findViewById(R.id.emprego_nome)).getText().toString());
        row.performClick();
        assertEquals(List.of("emprego 1"), calls);
        // The layout is kept before closing so the test can check afterwards that it was detached
        // from its parent.
        View root = agencia.mainLayout;
        activity.findViewById(R.id.agencia_fechar).performClick();
        assertFalse(AgenciaActivity.isOpen);
        assertEquals(null, root.getParent());
    }
}
