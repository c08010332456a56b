/*
 * Drives the seat-belt widget held in the activity's cinto field through belt changes, an alert,
 * the hide call and a timed blackout. The main looper is advanced by hand with idle, so delayed
 * posts run at known points. nativeAlternar is shadowed to append "toggle" to calls, so a click on
 * the belt button can be checked without the engine.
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
@Config(shadows = {CintoSegurancaTest.ShadowCintoSeguranca.class})
public class CintoSegurancaTest {
    static final List<String> calls = new ArrayList<>();

    // Runs every main-looper task that falls due within the given span of paused clock time; tasks
    // posted further ahead stay queued.
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(CintoSeguranca.class)
    public static class ShadowCintoSeguranca {
        @Implementation
        protected void nativeAlternar() {
            calls.add("toggle");
        }
    }

    @Test
    public void theBeltButtonTogglesAndTheAlertFollowsTheBelt() {
        NvEventQueueActivity activity = game();
        CintoSeguranca cinto = activity.cinto;
        // Robolectric's AudioTrack stays uninitialized (stop() throws): the sounds are left out here
        cinto.beepTrack = cinto.alarmTrack = cinto.tickTrack = null;
        // atualizar(true, false) leaves the icon at alpha 0.4; atualizar(true, true) further down
        // brings it back to 1.
        cinto.atualizar(true, false);
        assertEquals(0.4f, cinto.iconView.getAlpha(), 0f);
        activity.findViewById(R.id.cinto_botao).performClick();
        assertEquals(List.of("toggle"), calls);
        // After alertar(true) and 2500 ms of looper time, the alarm is on, the alert view is
        // visible, and a task is still pending on the looper.
        cinto.alertar(true);
        idle(2500);
        assertTrue(cinto.isAlarming);
        assertEquals(View.VISIBLE, cinto.alertView.getVisibility());
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Reporting the belt as fastened stops the alarm and sets the alert view to INVISIBLE, not
        // GONE.
        cinto.atualizar(true, true);
        assertFalse(cinto.isAlarming);
        assertEquals(View.INVISIBLE, cinto.alertView.getVisibility());
        assertEquals(1f, cinto.iconView.getAlpha(), 0f);
        // esconderCinto is called on the activity rather than on cinto, yet it is cinto's
        // buttonLayout that ends up GONE.
        activity.esconderCinto(true);
        assertEquals(View.GONE, cinto.buttonLayout.getVisibility());
    }

    @Test
    public void aCrashBlacksTheScreenOutForAWhile() {
        NvEventQueueActivity activity = game();
        CintoSeguranca cinto = activity.cinto;
        // apagao takes a title, a second text and a duration in milliseconds; the title goes into
        // titleView.
        cinto.apagao("crash", "belt", 3000L);
        assertEquals(View.VISIBLE, cinto.blackoutView.getVisibility());
        assertEquals("crash", cinto.titleView.getText().toString());
        // touches do not reach the game under it
        assertTrue(cinto.blackoutView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)));
        // Idling for exactly the 3000 ms passed to apagao is enough for the blackout to be GONE.
        idle(3000);
        assertEquals(View.GONE, cinto.blackoutView.getVisibility());
    }
}
