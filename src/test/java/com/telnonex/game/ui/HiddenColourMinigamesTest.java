/*
 * Opens each of three minigame panels and asserts that the call fails inside
 * android.graphics.Color.parseColor. The static open or active flag must stay false, and the
 * panel's root view id must be absent from the activity.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Lock pick, engine repair and chop shop: each view's constructor colours its paints from hidden strings, so
 * {@code Color.parseColor("")} throws and the engine's call ends there, before the panel is added or marked open.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenColourMinigamesTest {

    private static NvEventQueueActivity activity() {
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    /**
     * show must throw a RuntimeException. fail() throws an AssertionError, which is not a
     * RuntimeException, so a call that returns normally escapes this catch and fails the test.
     */
    private static void assertEndsAtHiddenColour(Runnable show) {
        try {
            show.run();
            fail();
        } catch (RuntimeException e) {
            boolean parseColor = false;
            // Walks the whole cause chain and every frame, because the parseColor frame may sit in
            // a wrapped cause rather than in the top exception.
            for (Throwable t = e; t != null; t = t.getCause()) {
                for (StackTraceElement frame : t.getStackTrace()) {
                    parseColor |= frame.getClassName().equals("android.graphics.Color") && frame.getMethodName().equals("parseColor");
                }
            }
            assertTrue(parseColor);
        }
    }

    @Test
    public void lockPickEndsAtItsHiddenColour() {
        NvEventQueueActivity activity = activity();
        assertEndsAtHiddenColour(() -> LockPick.show(activity));
        assertFalse(LockPick.open);
        assertNull(activity.findViewById(R.id.lockpick_fundo));
    }

    @Test
    public void engineRepairEndsAtItsHiddenColour() {
        NvEventQueueActivity activity = activity();
        assertEndsAtHiddenColour(() -> ConsertoMotor.show(activity));
        assertFalse(ConsertoMotor.active);
        assertNull(activity.findViewById(R.id.conserto_motor_fundo));
    }

    @Test
    public void chopShopEndsAtItsHiddenColour() {
        NvEventQueueActivity activity = activity();
        assertEndsAtHiddenColour(() -> Desmanche.show(activity));
        assertFalse(Desmanche.active);
        assertNull(activity.findViewById(R.id.desmanche_fundo));
    }
}
