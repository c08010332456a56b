/*
 * Plays a car wash to the end. The shadow records the chosen option and the finish callback, and
 * ShadowMediaPlayer is told each source lasts 500 ms so the wash sound can play. Choosing an
 * option only sends it to the native. iniciar(4) starts the wash, and looper time then runs the
 * countdown and fills the points. The run ends with the done callback, a released player, a
 * cleared open flag and the root view removed.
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
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LavagemTest.ShadowLavagem.class})
public class LavagemTest {
    static final List<String> calls = new ArrayList<>();

    // Advances Robolectric's paused main looper by the given time, running each task that falls
    // due.
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Clears the shared call list before building the activity, so each test starts empty.
    static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Implements(Lavagem.class)
    public static class ShadowLavagem {
        @Implementation
        protected void ClicouLavagem(int option) {
            calls.add("option " + option);
        }

        @Implementation
        protected void TerminouLavagem() {
            calls.add("done");
        }
    }

    @Test
    public void aChosenWashRunsToItsEnd() {
        // Robolectric's MediaPlayer needs media info for any data source. MediaInfo(500, 0) gives
        // a 500 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        NvEventQueueActivity activity = game();
        Lavagem lavagem = Lavagem.show(activity);
        // After 100 ms the timer is still hidden, since no wash has started.
        idle(100);
        assertEquals(View.GONE, lavagem.time.getVisibility());
        activity.findViewById(R.id.lavagem_opcao2).performClick();
        assertEquals(List.of("option 2"), calls);
        // A four-second wash: the timer shows 4 at once and the brushes replace the options.
        lavagem.iniciar(4);
        assertEquals(View.GONE, lavagem.option1Layout.getVisibility());
        assertEquals(View.VISIBLE, lavagem.brush1.getVisibility());
        assertEquals("4", lavagem.time.getText().toString());
        assertTrue(lavagem.mediaPlayer.isPlaying());
        // 6 s covers the 4 s countdown and what follows it: the timer reaches 0, points reach 100,
        // and the finish callback fires.
        idle(6000);
        assertEquals("0", lavagem.time.getText().toString());
        assertEquals("100", lavagem.points.getText().toString());
        assertEquals(List.of("option 2", "done"), calls);
        assertFalse(Lavagem.open);
        assertNull(lavagem.mediaPlayer);
        assertNull(activity.findViewById(R.id.lavagem_raiz));
    }
}
