/*
 * Tests the two-step drag minigame ColocarGas: piece C is dropped onto A, then D onto B. The
 * outcome depends on the Random the game holds, which is replaced here by Fixed so every nextInt
 * returns a set value. GasInstalado is shadowed to count completions in installed, and the
 * activity's togglePlayer is shadowed to log each state it receives in player. With 50 both fits
 * succeed; with 29 they fail and the pieces go back to their start positions.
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
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ColocarGasTest.ShadowColocarGas.class, ColocarGasTest.ShadowHub.class})
public class ColocarGasTest {
    // Static so that ShadowHub, whose instances Robolectric creates, can append to it.
    static final java.util.List<Integer> player = new java.util.ArrayList<>();

    @Implements(NvEventQueueActivity.class)
    public static class ShadowHub extends org.robolectric.shadows.ShadowActivity {
        @Implementation
        protected void togglePlayer(int state) {
            player.add(state);
        }
    }
    static int installed;

    @Implements(ColocarGas.class)
    public static class ShadowColocarGas {
        @Implementation
        protected void GasInstalado() {
            installed++;
        }
    }

    // nextInt(bound) returns the fixed value whatever the bound, so the game's roll is known in
    // advance; the other Random methods behave as usual.
    static class Fixed extends Random {
        final int value;

        Fixed(int value) {
            this.value = value;
        }

        @Override
        public int nextInt(int bound) {
            return value;
        }
    }

    @Test
    public void bothPartsFittedInstallTheKit() {
        installed = 0;
        player.clear();
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        ColocarGas game = ColocarGas.show(activity);
        // Lets 100 ms of work posted during setup run before any piece is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Assigned after show, so it replaces whatever Random the game started with.
        game.random = new Fixed(50);
        Touch.dropOn(game.gasImageC, game.gasImageA, 1.2f);
        // A successful first fit moves stage from 1 to 2 and snaps C to A's x.
        assertEquals(2, game.stage);
        assertEquals(game.gasImageA.getX(), game.gasImageC.getX(), 0f);
        Touch.dropOn(game.gasImageD, game.gasImageB, 1.2f);
        assertEquals(1, installed);
        // togglePlayer receives 1 and then 0 over one full run.
        assertEquals(java.util.List.of(1, 0), player);
        assertFalse(ColocarGas.overlayShown);
        assertNull(activity.findViewById(R.id.gas_raiz));
    }

    @Test
    public void aFailedFitOrAMissStartsOver() {
        installed = 0;
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        ColocarGas game = ColocarGas.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With 29, both drops fail: nothing is installed, stage stays 1, and C and D return to
        // startXA and startXB.
        game.random = new Fixed(29);
        Touch.dropOn(game.gasImageC, game.gasImageA, 1.2f);
        Touch.dropOn(game.gasImageD, game.gasImageB, 1.2f);
        assertEquals(0, installed);
        assertEquals(1, game.stage);
        assertEquals(game.startXA, game.gasImageC.getX(), 0f);
        assertEquals(game.startXB, game.gasImageD.getX(), 0f);
        // A drag released at (500, 30), away from A, also sends C back to startYA without
        // advancing the stage, and the overlay stays shown.
        Touch.send(game.gasImageC, MotionEvent.ACTION_MOVE, 500f, 30f);
        Touch.send(game.gasImageC, MotionEvent.ACTION_UP, 500f, 30f);
        assertEquals(1, game.stage);
        assertEquals(game.startYA, game.gasImageC.getY(), 0f);
        assertTrue(ColocarGas.overlayShown);
    }
}
