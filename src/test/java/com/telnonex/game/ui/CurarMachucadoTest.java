/*
 * Tests the wound-treatment minigame, opened with a body-part number, through its hold steps and
 * its final rubbing step. Stages 1 to 3 each advance when a touch on bodyFrame is held for twice
 * that stage's stepDelays entry and then released. Stage 4 fills as the touch is moved back and
 * forth, and for part 3 completion calls FinalizouCuraPerna. Shadows record the finish callbacks
 * in healed and each togglePlayer state in player. The second test shows that a hold released
 * early drains progress back to 0.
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
@Config(shadows = {CurarMachucadoTest.ShadowCurarMachucado.class, CurarMachucadoTest.ShadowHub.class})
public class CurarMachucadoTest {
    // Static so the ShadowHub instances created by Robolectric can append to it.
    static final java.util.List<Integer> player = new java.util.ArrayList<>();

    @Implements(NvEventQueueActivity.class)
    public static class ShadowHub extends org.robolectric.shadows.ShadowActivity {
        @Implementation
        protected void togglePlayer(int state) {
            player.add(state);
        }
    }
    // Filled by the three finish callbacks with "arm", "leg" or "head".
    static final java.util.List<String> healed = new java.util.ArrayList<>();

    @Implements(CurarMachucado.class)
    public static class ShadowCurarMachucado {
        @Implementation
        protected void FinalizouCuraBraco() {
            healed.add("arm");
        }

        @Implementation
        protected void FinalizouCuraPerna() {
            healed.add("leg");
        }

        @Implementation
        protected void FinalizouCuraCabeca() {
            healed.add("head");
        }
    }

    @Test
    public void fourToolsTreatTheLeg() {
        healed.clear();
        player.clear();
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // With part 3, the run ends with "leg" recorded, as the final assertion shows.
        CurarMachucado game = CurarMachucado.show(activity, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int stage = 1; stage <= 3; stage++) {
            assertEquals(stage, game.stage);
            Touch.send(game.bodyFrame, MotionEvent.ACTION_DOWN, 50f, 50f);
            // Holding for twice the stage's stepDelays entry finishes the stage, which the next
            // pass of the loop checks; stepDelays is indexed by stage, here 1 to 3.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CurarMachucado.stepDelays[stage] * 2));
            Touch.send(game.bodyFrame, MotionEvent.ACTION_UP, 50f, 50f);
            // The 700 ms after release lets the move to the next stage run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        assertEquals(4, game.stage);
        // the needle is rubbed over the wound: progress follows the distance
        Touch.send(game.bodyFrame, MotionEvent.ACTION_DOWN, 10f, 10f);
        // The moves alternate between x 110 and x 10: 20 moves of 100 px each give 2000 px of
        // travel, enough to finish the last step.
        for (int i = 0; i < 20; i++) {
            Touch.send(game.bodyFrame, MotionEvent.ACTION_MOVE, i % 2 == 0 ? 110f : 10f, 10f);
        }
        Touch.send(game.bodyFrame, MotionEvent.ACTION_UP, 10f, 10f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(java.util.List.of("leg"), healed);
        // togglePlayer receives 1 and then 0 over the run.
        assertEquals(java.util.List.of(1, 0), player);
        assertFalse(CurarMachucado.active);
        assertNull(activity.findViewById(R.id.cura_raiz));
    }

    @Test
    public void lettingGoEarlyLosesTheStepsProgress() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        CurarMachucado game = CurarMachucado.show(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 1000 ms of holding, the bar has passed 10.
        Touch.send(game.bodyFrame, MotionEvent.ACTION_DOWN, 50f, 50f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(game.progressBar.getProgress() > 10);
        Touch.send(game.bodyFrame, MotionEvent.ACTION_UP, 50f, 50f);
        // 3000 ms after release, progress is back to 0 and the stage is still 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, game.progressBar.getProgress());
        assertEquals(1, game.stage);
        Touch.send(game.bodyFrame, MotionEvent.ACTION_DOWN, 50f, 50f);
        // A fresh hold of 6000 ms completes stage 1 and moves on to stage 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(2, game.stage);
    }
}
