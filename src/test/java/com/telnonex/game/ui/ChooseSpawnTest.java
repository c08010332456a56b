/*
 * Robolectric test of the spawn chooser. It builds a full NvEventQueueActivity, shows a
 * ChooseSpawn with a title and label array, clicks one slot, and checks that the click is reported
 * and the chooser's root view is detached. The shadow on clickEnter records each call into the
 * shared calls list. game() clears that list first, so it holds only this test's calls.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;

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
@Config(shadows = {ChooseSpawnTest.ShadowChooseSpawn.class})
public class ChooseSpawnTest {
    // Static so the shadow class, which Robolectric creates itself, can append to it.
    static final List<String> calls = new ArrayList<>();

    @Implements(ChooseSpawn.class)
    public static class ShadowChooseSpawn {
        @Implementation protected void clickEnter(int i) { calls.add("spawn " + i); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void aPlaceIsChosenAndTheChooserGoes() {
        NvEventQueueActivity activity = game();
        ChooseSpawn spawn = new ChooseSpawn();
        // Array entry 3, "Hospital", ends up in labelFour, as the next assertion checks.
        spawn.show(activity, new String[]{"Onde nascer?", "Casa", "Sua casa", "Hospital", "Centro", "Praia", "Litoral"});
        assertEquals("Hospital", spawn.labelFour.getText().toString());
        View root = spawn.rootLayout;
        // Slot B reports index 1 to clickEnter.
        spawn.spawnSlotB.performClick();
        assertEquals(List.of("spawn 1"), calls);
        assertEquals(null, root.getParent());
        // After the click, the view with id escolher_spawn can no longer be found in the activity.
        assertEquals(null, activity.findViewById(R.id.escolher_spawn));
    }
}
