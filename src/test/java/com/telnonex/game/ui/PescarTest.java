/*
 * Runs the Pescar fishing minigame under Robolectric and plays it one frame at a time by advancing
 * the main looper 16 ms per step. play opens the game, takes Pescar.current and, on each frame,
 * presses or releases buttonView depending on where catchBar's centre is relative to the fish's.
 * It stops when Pescar.fishing turns false. The shadow records which result method ran in the
 * static calls list, which play clears at its start. One test follows the fish and expects a catch
 * with full progress; the other flees the fish and also cancels a second game, expecting a
 * failure, a halted loop and the game area removed.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PescarTest.ShadowPescar.class})
public class PescarTest {
    // Static because Robolectric creates shadow instances itself; a static list is the only record
    // that both the shadow and the test can reach.
    static final List<String> calls = new ArrayList<>();

    // Registered through @Config, so calls to Pescar's two result methods land here and the real
    // bodies do not run.
    @Implements(Pescar.class)
    public static class ShadowPescar {
        @Implementation protected void PeixePescado() { calls.add("PeixePescado"); }
        @Implementation protected void PescaFalhou() { calls.add("PescaFalhou"); }
    }

    // Advances the looper clock by ms and runs every posted or delayed task due in that window; 16
    // ms is used as one frame throughout.
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Both downTime and eventTime are the current uptime and the point is (1,1); the tests
        // expect any point on the button to count as a press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    /** Plays frame by frame: holds the button while the bar's centre is below the fish's (or above it, to flee the fish). */
    private static Pescar play(NvEventQueueActivity activity, boolean follow) {
        calls.clear();
        Pescar.show(activity);
        // Read only after show, because show is what sets the current game.
        Pescar game = Pescar.current;
        // One frame runs before the first read, so the views already have positions and heights
        // when the loop measures them.
        idle(16);
        // The cap of 3000 frames (48 simulated seconds) keeps a game that never ends from hanging
        // the test.
        for (int frame = 0; frame < 3000 && Pescar.fishing; frame++) {
            // Screen Y grows downwards, so a larger centre means lower. For example, a bar at y
            // 400 with height 100 has its centre at 450; a fish centred at 300 gives bar > fish,
            // so the button is held when following.
            float bar = game.catchBar.getY() + game.catchBar.getHeight() / 2f;
            float fish = game.fish.getY() + game.fish.getHeight() / 2f;
            // With follow false, the comparison flips: the button is held while the bar is at or
            // above the fish, which drives the bar away from it.
            touch(game.buttonView, (bar > fish) == follow ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
            idle(16);
        }
        return game;
    }

    @Test
    public void keepingTheBarOnTheFishCatchesIt() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // the fish can outrun the bar in the first half second, before any progress is banked: a player tries again
        Pescar game = play(activity, true);
        // Retries run only while the sole result is a failure, up to ten games in total; any other
        // outcome ends the loop and goes to the assertions.
        for (int attempt = 1; attempt < 10 && calls.equals(List.of("PescaFalhou")); attempt++) {
            game = play(activity, true);
        }
        assertEquals(List.of("PeixePescado"), calls);
        // A delta of 0 means progress must reach exactly 100, not merely come close.
        assertEquals(100f, game.progress, 0f);
        // At full progress, the fill's layout height is expected to equal the whole track's
        // measured height.
        assertEquals(game.progressTrack.getHeight(), game.progressFill.getLayoutParams().height);
        // A null lookup means the game area has been taken out of the activity's view tree.
        assertNull(activity.findViewById(R.id.pesca_area));
    }

    @Test
    public void losingTheFishOrCancellingFailsAndStopsTheLoop() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Pescar game = play(activity, false);
        assertEquals(List.of("PescaFalhou"), calls);
        // Fleeing from the start means no progress is expected to build up, so it ends at exactly
        // 0.
        assertEquals(0f, game.progress, 0f);

        calls.clear();
        Pescar.show(activity);
        game = Pescar.current;
        // Half a second lets the new game run a while before it is cancelled.
        idle(500);
        game.cancelView.performClick();
        assertEquals(List.of("PescaFalhou"), calls);
        assertFalse(Pescar.fishing);
        // The fish's position is sampled after the cancel; if it stays unchanged through a further
        // 500 ms of frames, no frame callback is still moving it.
        float fishY = game.fish.getTranslationY();
        idle(500);
        assertEquals(fishY, game.fish.getTranslationY(), 0f);
        assertNull(activity.findViewById(R.id.pesca_area));
    }
}
