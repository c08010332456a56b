/*
 * Tests RadialVehicles, which is created directly and shown on the activity. A shadow records each
 * byte[] passed to sendCommandV as UTF-8 text. Clicking radial_veiculo_3 is expected to send "3"
 * and clear the static open flag at once; menuLayout becomes GONE only after one second of looper
 * time.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadialVehiclesTest.ShadowRadialVehicles.class})
public class RadialVehiclesTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(RadialVehicles.class)
    public static class ShadowRadialVehicles {
        /**
         * UTF-8 decoding turns the command bytes into the compared string.
         */
        @Implementation protected void sendCommandV(byte[] c) { calls.add(new String(c, StandardCharsets.UTF_8)); }
    }

    // Each call clears the record and sets up a new activity, so results from an earlier test do
    // not leak in.
    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aVehicleItemSendsItsCommandAndCloses() {
        NvEventQueueActivity activity = game();
        RadialVehicles menu = new RadialVehicles();
        menu.show(activity);
        activity.findViewById(R.id.radial_veiculo_3).performClick();
        assertEquals(List.of("3"), calls);
        // The flag is checked before any idling, so it must drop on the click itself; the layout's
        // visibility change waits for the looper below.
        assertFalse(RadialVehicles.open);
        idle(1000);
        assertEquals(View.GONE, menu.menuLayout.getVisibility());
    }
}
