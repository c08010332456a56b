/*
 * Tests the dynamite minigame's stage order. A click on the box shows the match (stage 2), and
 * dragging the match to the fire lights it (stage 3). Only a lit match dragged onto the dynamite
 * shows the overlay and, after 5000 ms, calls Dinamitou. Shadows count Dinamitou in blown and log
 * togglePlayer states in player. The @Before gives every MediaPlayer source media info, so the
 * game's MediaPlayer calls have something to work with. After reset, a box click leaves the stage
 * at 1.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DinamitarTest.ShadowDinamitar.class, DinamitarTest.ShadowHub.class})
public class DinamitarTest {
    static final java.util.List<Integer> player = new java.util.ArrayList<>();

    @Implements(NvEventQueueActivity.class)
    public static class ShadowHub extends org.robolectric.shadows.ShadowActivity {
        @Implementation
        protected void togglePlayer(int state) {
            player.add(state);
        }
    }
    static int blown;

    @Implements(Dinamitar.class)
    public static class ShadowDinamitar {
        @Implementation
        protected void Dinamitou() {
            blown++;
        }
    }

    @Before
    public void sounds() {
        // MediaInfo(200, 0) means a duration of 200 ms and no preparation delay, for any data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void takeStrikeAndLightTheFuse() {
        blown = 0;
        player.clear();
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Dinamitar game = Dinamitar.show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, game.matchImage.getVisibility());
        View box = activity.findViewById(R.id.dinamite_caixa);
        // The box click acts at once: stage 2 and the match visible, with no looper idle needed.
        box.performClick();
        assertEquals(2, game.stage);
        assertEquals(View.VISIBLE, game.matchImage.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the unlit match on the dynamite does nothing
        drag(game.matchImage, game.dynamiteImage);
        assertEquals(2, game.stage);
        drag(game.matchImage, game.fireImage);
        // idle() runs every task already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, game.stage);
        drag(game.matchImage, game.dynamiteImage);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.overlayView.getVisibility());
        assertEquals(0, blown);
        // The fuse: blown is still 0 right after the drop and becomes 1 only after 5000 ms of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, blown);
        assertEquals(java.util.List.of(1, 0), player);
        // Once it has gone off, the static exploded flag is back to false and dinamite_raiz is
        // gone from the activity.
        assertFalse(Dinamitar.exploded);
        assertNull(activity.findViewById(R.id.dinamite_raiz));
        // closed, the box does nothing
        game.reset();
        box.performClick();
        assertEquals(1, game.stage);
    }

    /** The match follows the finger from where it was grabbed (an animation of no length, run on the next frame). */
    static void drag(View match, View target) {
        // The press uses the match's own x and y as the event coordinates.
        Touch.send(match, MotionEvent.ACTION_DOWN, match.getX(), match.getY());
        Touch.send(match, MotionEvent.ACTION_MOVE, target.getX(), target.getY());
        // The release is sent only after the looper has run the frame queued by the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Touch.send(match, MotionEvent.ACTION_UP, target.getX(), target.getY());
    }
}
