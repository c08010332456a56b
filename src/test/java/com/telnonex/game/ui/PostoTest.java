/*
 * Tests the Posto fuel pump screen. Posto.show(activity, level) opens it at a starting fuel level,
 * and holding the posto_bomba view fills the tank while looper time passes. Pumping stops on
 * release or at 100, and Posto then reports the amount added through Abasteceu, which a shadow
 * collects in sent. setUp resets the static Posto.instance and pumping state is read from the
 * static Posto.pumping, so each test starts from a fresh instance on a new activity.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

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
@Config(shadows = {PostoTest.ShadowPosto.class})
public class PostoTest {
    // Holds each amount passed to Abasteceu; static so the shadow and the tests share it.
    static final List<Integer> sent = new ArrayList<>();

    @Implements(Posto.class)
    public static class ShadowPosto {
        @Implementation
        protected void Abasteceu(int value) {
            sent.add(value);
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        sent.clear();
        // Without this reset, show could return an instance left over from an earlier test, which
        // is bound to that test's activity.
        Posto.instance = null;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void touch(View view, int action) {
        // Time 0 and the point (5,5) are enough for a press; the event is recycled because obtain
        // draws from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void holdingTheNozzleFillsTheTankAndSendsWhatWasAdded() {
        Posto posto = Posto.show(activity, 40);
        View pump = activity.findViewById(R.id.posto_bomba);
        assertEquals(View.VISIBLE, posto.panel.getVisibility());

        touch(pump, MotionEvent.ACTION_DOWN);
        idle(400);
        touch(pump, MotionEvent.ACTION_UP);

        // Holding for 400 ms from a level of 40 is expected to reach 46, and the amount sent is
        // the difference, 46 − 40 = 6.
        assertEquals(46, posto.fuelTarget);
        assertEquals(List.of(6), sent);
        assertFalse(Posto.pumping);
    }

    @Test
    public void fullTankStopsByItselfAndClosedPumpIgnoresTheNozzle() {
        // From 97, a one-second hold would go past 100, so the tank stops at 100 and sends 3 (100
        // − 97) without any release.
        Posto posto = Posto.show(activity, 97);
        View pump = activity.findViewById(R.id.posto_bomba);
        touch(pump, MotionEvent.ACTION_DOWN);
        idle(1000);
        assertEquals(List.of(3), sent);
        assertFalse(Posto.pumping);
        touch(pump, MotionEvent.ACTION_UP);
        // The release after that automatic stop must not send a second amount.
        assertEquals(1, sent.size());

        // closed: the nozzle no longer pumps
        touch(pump, MotionEvent.ACTION_DOWN);
        idle(500);
        // A press on the closed pump leaves the level at 100.
        assertEquals(100, posto.fuelTarget);

        // reopened and closed with the button: nothing is sent
        assertTrue(Posto.show(activity, 20) == posto);
        assertTrue(Posto.pumping);
        activity.findViewById(R.id.posto_fechar).performClick();
        // Closing with posto_fechar stops pumping, and nothing is reported for this session.
        assertFalse(Posto.pumping);
        assertEquals(1, sent.size());
    }
}
