/*
 * Tests the vehicle sound panel with SomVeiculo's four native hooks shadowed: SomRaio returns half
 * the volume it gets, and the other three log into calls. setUp clears the static instance and
 * opens the panel for id 7, stopped. The dial helper turns fractions of the progress bar's size
 * into touch points. The tests check sound choice, play and stop, the round dial's mapping from
 * angle to volume with its floor, and that the choice wraps at both ends.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SomVeiculoTest.ShadowSom.class})
public class SomVeiculoTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(SomVeiculo.class)
    public static class ShadowSom {
        @Implementation
        protected int SomRaio(int vol) {
            // Halving with integer division makes the second number in the volume text checkable:
            // 70 shows as "7035", and 25 as "2512".
            return vol / 2;
        }

        @Implementation
        protected void SomPlay(int id, String afxname, int vol) {
            calls.add("play " + id + " " + vol);
        }

        @Implementation
        protected void SomStop(int id) {
            calls.add("stop " + id);
        }

        @Implementation
        protected void SomVolume(int id, int vol) {
            calls.add("volume " + id + " " + vol);
        }
    }

    private NvEventQueueActivity activity;
    private SomVeiculo som;

    @Before
    public void setUp() {
        calls.clear();
        // Cleared so that show builds a new panel instead of reusing one from an earlier test.
        SomVeiculo.instance = null;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // Id 7 is the one every engine call carries. The panel starts stopped, so a dial release
        // alone sends nothing.
        som = SomVeiculo.show(activity, 7, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a touch on the dial at a fraction of its size
    private void dial(int action, float fx, float fy) {
        View dial = som.progressBar;
        // Coordinates are relative to the dial, because the event is dispatched straight to that
        // view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, dial.getWidth() * fx, dial.getHeight() * fy, 0);
        dial.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pickASoundPlayItTurnTheDialAndStop() {
        assertEquals(View.VISIBLE, som.rootLayout.getVisibility());
        assertEquals("7035", som.volumeText.getText().toString());

        activity.findViewById(R.id.som_proximo).performClick();
        activity.findViewById(R.id.som_play).performClick();
        // One press of next from the starting index 0 gives 1. Play then sends "play 7 70" at the
        // starting volume.
        assertEquals(1, som.index);
        assertTrue(som.playing);

        // right of the centre is a quarter turn
        dial(MotionEvent.ACTION_DOWN, 0.95f, 0.5f);
        dial(MotionEvent.ACTION_UP, 0.95f, 0.5f);
        assertEquals(25, som.progressBar.getProgress());
        assertEquals("2512", som.volumeText.getText().toString());

        activity.findViewById(R.id.som_play).performClick();
        // The release while playing sent "volume 7 25". The second play press stops the sound.
        assertEquals(List.of("play 7 70", "volume 7 25", "stop 7"), calls);

        activity.findViewById(R.id.som_fechar).performClick();
        assertFalse(som.active);
    }

    @Test
    public void dialIgnoresItsCentreKeepsAFloorAndChoiceWrapsRound() {
        // A touch this close to the centre is ignored, and the volume stays at its starting 70.
        dial(MotionEvent.ACTION_DOWN, 0.5f, 0.55f);
        assertEquals(70, som.volume);
        // straight up is the start of the dial: never under 5
        dial(MotionEvent.ACTION_MOVE, 0.5f, 0.0f);
        assertEquals(5, som.volume);
        // released while stopped: the engine is not told
        dial(MotionEvent.ACTION_UP, 0.5f, 0.0f);
        assertTrue(calls.isEmpty());

        // Previous from 0 wraps to 7, and next from 7 wraps back to 0, so the last choice sits at
        // index 7.
        activity.findViewById(R.id.som_anterior).performClick();
        assertEquals(7, som.index);
        // Shown again, this time playing: the next choice then plays at once, at the 5 the dial
        // left.
        SomVeiculo.show(activity, 7, true);
        activity.findViewById(R.id.som_proximo).performClick();
        assertEquals(0, som.index);
        assertEquals(List.of("play 7 5"), calls);
    }
}
