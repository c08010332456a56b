/*
 * Walks the grave minigame through its three steps (dig the soil, pry off the lid, take the
 * items), with Tumulo's five native hooks shadowed to log into calls. open shows it with three
 * item ids and a second int array, waits for the opening animation, and checks for three item
 * views and the first step's number. The first test digs everything with short strokes and follows
 * the main path to a one-tap exit. The second covers the warning for fast strokes, a lid that
 * stays put before digging ends and springs back on a short pull, and an exit that takes two close
 * taps.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TumuloTest.ShadowTumulo.class})
public class TumuloTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(Tumulo.class)
    public static class ShadowTumulo {
        @Implementation protected void TumuloCavado() { calls.add("TumuloCavado"); }
        @Implementation protected void TumuloPazada() { calls.add("TumuloPazada"); }
        @Implementation protected void TumuloTampa() { calls.add("TumuloTampa"); }
        @Implementation protected void TumuloPegar(int index) { calls.add("TumuloPegar " + index); }
        @Implementation protected void TumuloSair() { calls.add("TumuloSair"); }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** One shovel stroke, shorter than the length one stroke may dig. */
    private static void stroke(TumuloTerraView soil, float x, float y) {
        // The stroke is 50 px to the right; the test relies on this being under the most one
        // stroke may dig.
        touch(soil, MotionEvent.ACTION_DOWN, x, y);
        touch(soil, MotionEvent.ACTION_MOVE, x + 50, y);
        touch(soil, MotionEvent.ACTION_UP, x + 50, y);
    }

    private static Tumulo open(NvEventQueueActivity activity) {
        calls.clear();
        Tumulo.show(activity, new int[]{101, 102, 103}, new int[]{0, 2, 3});
        idle(600);
        Tumulo tumulo = Tumulo.current;
        // Three item ids were passed, so three item views must have been added.
        assertEquals(3, tumulo.itemsContainer.getChildCount());
        assertEquals("1", tumulo.stepNumbers[0].getText().toString());
        return tumulo;
    }

    @Test
    public void digOpenTheLidTakeAnItemAndLeave() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Tumulo tumulo = open(activity);
        TumuloTerraView soil = tumulo.terraView;
        // Rows 16 px apart and strokes every 50 px across. Both loops stop as soon as the soil
        // reports completed, and running 24 px past the height reaches the bottom rows.
        for (float y = 20; y < soil.getHeight() + 24 && !soil.completed; y += 16) {
            for (float x = 0; x < soil.getWidth() && !soil.completed; x += 50) {
                stroke(soil, x, y);
            }
        }
        assertTrue(soil.completed);
        // TumuloCavado comes exactly once, on completion, while more than ten TumuloPazada calls
        // pile up over the sweep.
        assertEquals(1, Collections.frequency(calls, "TumuloCavado"));
        assertTrue(Collections.frequency(calls, "TumuloPazada") > 10);
        // 10000 is the highest level a Drawable takes, so the depth bar is full.
        assertEquals(10000, tumulo.depthBar.getDrawable().getLevel());
        assertEquals(View.VISIBLE, tumulo.potImage.getVisibility());
        // After 600 ms the finish sequence has run and the lid can be grabbed.
        idle(600);
        assertTrue(tumulo.finished);

        // pull the lid until it comes loose, then fling it
        float h = tumulo.potImage.getHeight();
        touch(tumulo.potImage, MotionEvent.ACTION_DOWN, 100, 100);
        // Pulling 0.3 of the pot's height pauses the game. Going on to 1.3 heights and releasing
        // sends TumuloTampa and moves to step 2.
        touch(tumulo.potImage, MotionEvent.ACTION_MOVE, 100 + 0.3f * h, 100);
        assertTrue(tumulo.paused);
        touch(tumulo.potImage, MotionEvent.ACTION_MOVE, 100 + 1.3f * h, 100);
        touch(tumulo.potImage, MotionEvent.ACTION_UP, 100 + 1.3f * h, 100);
        assertTrue(calls.contains("TumuloTampa"));
        assertEquals(2, tumulo.currentStep);
        assertEquals(View.VISIBLE, tumulo.centerView.getVisibility());

        // an item is taken once and fades out; the last one ends the grave, and one tap then leaves
        tumulo.itemViews[1].performClick();
        tumulo.itemViews[1].performClick();
        // The second click on the same item adds no call, and the step stays at 2.
        assertEquals(1, Collections.frequency(calls, "TumuloPegar 1"));
        assertEquals(2, tumulo.currentStep);
        tumulo.itemViews[0].performClick();
        tumulo.itemViews[2].performClick();
        idle(300);
        // After 300 ms the taken item has faded to fully transparent. With all three taken the
        // step is 3, and a single close tap leaves.
        assertEquals(0f, tumulo.itemViews[1].getAlpha(), 0f);
        assertEquals(3, tumulo.currentStep);
        tumulo.closeButton.performClick();
        assertEquals("TumuloSair", calls.get(calls.size() - 1));
        assertFalse(tumulo.showing);
        assertNull(activity.findViewById(R.id.tumulo_terra));
    }

    @Test
    public void fastStrokesWarnALooseLidSpringsBackAndTheExitNeedsTwoTaps() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Tumulo tumulo = open(activity);
        TumuloTerraView soil = tumulo.terraView;
        // The text colour before any fast stroke, used as the baseline.
        int plain = tumulo.floatingText.getCurrentTextColor();
        stroke(soil, 0, 40);
        idle(500);
        // Coming 500 ms after the first stroke, this one does not trigger the warning; the next
        // stroke, sent right after, turns the text to the warning colour.
        stroke(soil, 0, 60);
        assertEquals(plain, tumulo.floatingText.getCurrentTextColor());
        stroke(soil, 0, 80);
        assertEquals(0xFFFF7A3D, tumulo.floatingText.getCurrentTextColor());

        // the lid does not move before the digging is done
        assertFalse(tumulo.potImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Skips the digging by marking it done and starting the finish directly; 400 ms then lets
        // the lid become ready.
        tumulo.finished = true;
        tumulo.beginFinish();
        idle(400);
        float h = tumulo.potImage.getHeight();
        touch(tumulo.potImage, MotionEvent.ACTION_DOWN, 100, 100);
        // A pull of only 0.1 of the height neither pauses the game nor loosens the lid, and the
        // hint stays on screen.
        touch(tumulo.potImage, MotionEvent.ACTION_MOVE, 100 + 0.1f * h, 100);
        touch(tumulo.potImage, MotionEvent.ACTION_UP, 100 + 0.1f * h, 100);
        assertFalse(tumulo.paused);
        assertFalse(calls.contains("TumuloTampa"));
        assertNotEquals(View.GONE, tumulo.hintText.getVisibility());

        tumulo.closeButton.performClick();
        // A tap followed by a 2.6 s wait does not count toward leaving. Only two taps in quick
        // succession send TumuloSair and remove the view.
        idle(2600);
        tumulo.closeButton.performClick();
        assertFalse(calls.contains("TumuloSair"));
        tumulo.closeButton.performClick();
        assertEquals("TumuloSair", calls.get(calls.size() - 1));
        assertNull(activity.findViewById(R.id.tumulo_terra));
    }
}
