/*
 * Robolectric test of the cement mixer mini game. Pieces A, B and C are dragged onto the drop
 * target with Touch.dropOn, and the mix of one A, three B and two C makes the bucket usable. The
 * bucket dropped on the mixer then calls the shadowed BetoneiraConcluida once and removes the root
 * view. Too many of one piece resets the counts, a drop away from the target counts nothing, and a
 * bucket dropped before the mix returns to its start.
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
@Config(shadows = {BetoneiraTest.ShadowBetoneira.class})
public class BetoneiraTest {
    // Completion count; static because Robolectric creates the shadow.
    static int done;

    @Implements(Betoneira.class)
    public static class ShadowBetoneira {
        @Implementation
        protected void BetoneiraConcluida() {
            done++;
        }
    }

    // Builds the activity, shows the game and lets 100 ms pass so its views are placed before any
    // drag.
    static Betoneira open() {
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Betoneira game = Betoneira.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return game;
    }

    @Test
    public void theRightMixThenTheBucketFinishTheJob() {
        done = 0;
        Betoneira game = open();
        View[] pieces = {game.pieceA, game.pieceB, game.pieceB, game.pieceB, game.pieceC, game.pieceC};
        for (View piece : pieces) {
            Touch.dropOn(piece, game.dropTarget, 1.2f);
        }
        // A dropped piece goes back to its start; A's start is index 0.
        assertEquals(game.startX[0], game.pieceA.getX(), 0f);
        assertEquals(1, game.countA);
        assertEquals(3, game.countB);
        assertEquals(2, game.countC);
        // The bucket stays dimmed at 0.35 right after the mix and reaches 1 only after the wait
        // below.
        assertEquals(0.35f, game.cementBucket.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1f, game.cementBucket.getAlpha(), 0f);
        Touch.dropOn(game.cementBucket, game.dropTarget, 1.2f);
        // 1000 ms lets the finishing step run before the game is checked as closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, done);
        assertFalse(game.running);
        assertNull(game.rootView);
    }

    @Test
    public void tooMuchOfOneStartsOverAndTheBucketWaitsForTheMix() {
        done = 0;
        Betoneira game = open();
        // the bucket before the mix goes back to its place
        Touch.dropOn(game.cementBucket, game.dropTarget, 1.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, done);
        assertEquals(game.startX[3], game.cementBucket.getX(), 0f);
        Touch.dropOn(game.pieceB, game.dropTarget, 1.2f);
        // Trace: B makes countB 1 and A makes countA 1; the second A goes past the single A
        // allowed, so both counts fall back to 0.
        Touch.dropOn(game.pieceA, game.dropTarget, 1.2f);
        Touch.dropOn(game.pieceA, game.dropTarget, 1.2f);
        assertEquals(0, game.countA);
        assertEquals(0, game.countB);
        // a piece dropped beside the mixer counts nothing
        Touch.send(game.pieceC, MotionEvent.ACTION_MOVE, 30f, 30f);
        Touch.send(game.pieceC, MotionEvent.ACTION_UP, 30f, 30f);
        assertEquals(0, game.countC);
        // Piece C goes back to its start at index 2.
        assertEquals(game.startY[2], game.pieceC.getY(), 0f);
    }
}
