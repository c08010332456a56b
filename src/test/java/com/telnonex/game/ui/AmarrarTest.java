/*
 * Robolectric test of the knot-tying mini game. A touch on the drag image over a hidden tile's
 * centre reveals that tile and raises matchedCount. After all 36 tiles, the shadowed
 * AmarracaoConcluida is counted once, the game stops and its root view is gone. A second test
 * checks that a touch far from every tile reveals nothing and leaves the hand at its starting
 * position. The static done counter is shared with the shadow and is reset at the start of the
 * first test.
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
@Config(shadows = {AmarrarTest.ShadowAmarrar.class})
public class AmarrarTest {
    // Counts completion callbacks; it is static because Robolectric, not the test, creates the
    // shadow.
    static int done;

    @Implements(Amarrar.class)
    public static class ShadowAmarrar {
        @Implementation
        protected void AmarracaoConcluida() {
            done++;
        }
    }

    @Test
    public void theHandPassesOverEveryKnotAndTheEngineIsTold() {
        done = 0;
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Amarrar game = Amarrar.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Vertical offset added to each touch so that it lands where the game matches this tile;
        // it scales with game.scale, so a scale of 2 puts the touch 24 pixels lower.
        float lift = game.scale * 12f;
        int[] at = new int[2];
        for (int i = 0; i < 36; i++) {
            View tile = game.tileViews[i];
            assertEquals(View.INVISIBLE, tile.getVisibility());
            tile.getLocationOnScreen(at);
            float x = at[0] + tile.getWidth() / 2f;
            // Centre of the tile on screen, moved down by lift.
            float y = at[1] + tile.getHeight() / 2f + lift;
            Touch.send(game.dragImage, MotionEvent.ACTION_DOWN, x, y);
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertEquals(i + 1, game.matchedCount);
            // while the knot is being tied the hand does not move on
            Touch.send(game.dragImage, MotionEvent.ACTION_MOVE, x + 40f, y);
            assertEquals(i + 1, game.matchedCount);
            Touch.send(game.dragImage, MotionEvent.ACTION_UP, x, y);
            // 1500 ms lets the tie animation and the return of the hand finish before the next
            // tile is touched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // The 36th tile ends and closes the game, so the hand's position is not checked after
            // it.
            if (i < 35) {
                assertEquals(game.originalX, game.dragImage.getX(), 0f);
            }
        }
        assertEquals(1, done);
        assertFalse(game.started);
        assertNull(activity.findViewById(R.id.amarrar_raiz));
    }

    @Test
    public void aTouchAwayFromTheKnotsRevealsNothing() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Amarrar game = Amarrar.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        game.tileViews[35].getLocationOnScreen(at);
        // 200 pixels right of and below the last tile's corner, so the touch lands clear of every
        // knot.
        Touch.send(game.dragImage, MotionEvent.ACTION_DOWN, at[0] + 200f, at[1] + 200f);
        Touch.send(game.dragImage, MotionEvent.ACTION_UP, at[0] + 200f, at[1] + 200f);
        assertEquals(0, game.matchedCount);
        // The game still holds its starting position, and after the release the hand sits back at
        // that position.
        assertTrue(game.hasOriginal);
        assertEquals(game.originalY, game.dragImage.getY(), 0f);
    }
}
