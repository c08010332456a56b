/*
 * Walks the engine-repair minigame through its state machine. Rubbing three distinct pieces takes
 * state from 0 to 2, and a click on partImage moves it to 3. Dropping the new part on the hint
 * moves it to 4, and the key dropped on doneImage then turns to -86 degrees. After a 7000 ms wait
 * that final drop leads to one ConcertouMotor call. The shadow counts those calls in fixed, so
 * early or repeated actions can be shown to have no effect.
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ConcertarMotorTest.ShadowConcertarMotor.class})
public class ConcertarMotorTest {
    // Reset at the start of the test so only this run's completions are counted.
    static int fixed;

    @Implements(ConcertarMotor.class)
    public static class ShadowConcertarMotor {
        @Implementation
        protected void ConcertouMotor() {
            fixed++;
        }
    }

    @Test
    public void cleanTakeOffFitAndTurnFixTheEngine() {
        fixed = 0;
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        ConcertarMotor game = ConcertarMotor.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the key dropped on its mark before its step does nothing
        Touch.dropOn(game.keyImage, game.doneImage, 1.2f);
        // A full 7000 ms wait shows that the early drop scheduled no completion either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(0, fixed);
        // rubbing the same spot twice counts it once
        Touch.dropOn(game.toolImage, game.piece1, 1.2f);
        Touch.dropOn(game.toolImage, game.piece1, 1.2f);
        // piecesFound counts distinct spots; after one spot the state is still 0.
        assertEquals(1, game.piecesFound);
        assertEquals(0, game.state);
        Touch.dropOn(game.toolImage, game.piece2, 1.2f);
        Touch.dropOn(game.toolImage, game.piece3, 1.2f);
        // The third distinct piece takes the state to 2 and returns the tool to originalX[0].
        assertEquals(2, game.state);
        assertEquals(game.originalX[0], game.toolImage.getX(), 0f);
        game.partImage.performClick();
        // The click's effect is visible only after the looper has run the work it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, game.state);
        assertEquals(View.VISIBLE, game.hintImage.getVisibility());
        Touch.dropOn(game.newPartImage, game.hintImage, 1.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, game.state);
        assertEquals(View.VISIBLE, game.doneImage.getVisibility());
        Touch.dropOn(game.keyImage, game.doneImage, 1.2f);
        // The rotation is set as soon as the key is dropped, while the completion comes only after
        // the 7000 ms delay.
        assertEquals(-86f, game.keyImage.getRotation(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals(1, fixed);
        // Completion clears the static active flag and removes motor_raiz from the activity.
        assertFalse(ConcertarMotor.active);
        assertNull(activity.findViewById(R.id.motor_raiz));
    }
}
