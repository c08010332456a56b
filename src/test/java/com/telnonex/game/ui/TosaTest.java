/*
 * Plays the shearing minigame from start to end under Robolectric in native graphics mode, with
 * Tosa's single native hook, TosaConcluida, shadowed to log into calls. idle advances the main
 * looper's clock; touch sends raw events in view coordinates; rub sweeps full-width strokes down a
 * band of rows, 20 px apart. The test checks that the shears sound follows the finger, that the
 * percentage reads about half midway, and that the completion call arrives once after a delay,
 * after which the area is removed.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TosaTest.ShadowTosa.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TosaTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(Tosa.class)
    public static class ShadowTosa {
        @Implementation protected void TosaConcluida() { calls.add("TosaConcluida"); }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(TosaView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Rubs left to right along the rows from {@code fromY} to {@code toY}, one stroke per row. */
    private static void rub(TosaView view, float fromY, float toY) {
        // The loop includes toY itself, so the band is covered from top to bottom in 20 px steps.
        for (float y = fromY; y <= toY; y += 20) {
            touch(view, MotionEvent.ACTION_DOWN, 0, y);
            touch(view, MotionEvent.ACTION_MOVE, view.getWidth(), y);
            touch(view, MotionEvent.ACTION_UP, view.getWidth(), y);
        }
    }

    @Test
    public void shearingAllTheWoolEndsTheGame() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        calls.clear();
        Tosa.show(activity);
        // Lets the opening finish before Tosa.current and its views are read.
        idle(600);
        Tosa tosa = Tosa.current;
        assertTrue(tosa.active);
        TosaView view = tosa.drawView;

        // half the sheep: the percentage shows, the shears sound only while the finger is down
        touch(view, MotionEvent.ACTION_DOWN, 0, 20);
        assertTrue(tosa.soundPlayer.playing);
        touch(view, MotionEvent.ACTION_UP, 0, 20);
        assertFalse(tosa.soundPlayer.playing);
        rub(view, 0, view.getHeight() / 2f);
        int percent = Integer.parseInt(tosa.percentText.getText().toString());
        // Only the top half of the rows has been rubbed, so the shown percentage must fall
        // strictly between 30 and 70.
        assertTrue(percent > 30 && percent < 70);
        // Two seconds with no call shows that partial shearing never reports to the engine.
        idle(2000);
        assertTrue(calls.isEmpty());

        // Running 40 px past the bottom makes sure the last rows are swept.
        rub(view, view.getHeight() / 2f, view.getHeight() + 40);
        assertTrue(view.finished);
        assertFalse(tosa.soundPlayer.playing);
        // No call at 900 ms but one by 1100 ms: the completion report is held back for a delay in
        // that window after the last wool goes.
        idle(900);
        assertTrue(calls.isEmpty());
        idle(200);
        assertEquals(List.of("TosaConcluida"), calls);
        assertFalse(tosa.active);
        assertNull(activity.findViewById(R.id.tosa_area));
    }
}
