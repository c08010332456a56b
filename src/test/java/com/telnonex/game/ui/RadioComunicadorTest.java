/*
 * Tests the handset radio that RadioComunicador.showRadio draws with a RadioVolumeView dial. Taps
 * are given in the picture's own coordinates and converted to view-local touch points. update
 * feeds engine state in; these tests rely on its first argument being power, the second the shown
 * frequency, the third a saved channel (−1 for none) and the seventh a lock. A shadow records
 * power, push-to-talk, volume and channel calls as "ligar", "ptt", "volume" and "canal". The tests
 * cover power-on, keypad entry, a saved channel, arrows, mute, panel timeout, knob volume with its
 * saved value, and the locked state.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import Teste.RadioVolumeView;

import com.nvidia.devtech.NvEventQueueActivity;

import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioComunicadorTest.ShadowRadio.class})
public class RadioComunicadorTest {
    // Static and shared between the shadow and the tests; cleared at the end of setUp.
    static final List<String> calls = new ArrayList<>();

    @Implements(RadioComunicador.class)
    public static class ShadowRadio {
        @Implementation
        protected void nativeLigar(boolean on) {
            calls.add("ligar " + on);
        }

        @Implementation
        protected void nativePtt(boolean pressed) {
            calls.add("ptt " + pressed);
        }

        @Implementation
        protected void nativeVolume(float v) {
            calls.add("volume " + v);
        }

        @Implementation
        protected void nativeFrequencia(int channel) {
            calls.add("canal " + channel);
        }
    }

    private NvEventQueueActivity activity;
    private RadioComunicador radio;

    @Before
    public void setUp() {
        // Resetting the static instance makes showRadio build a new radio on this test's activity.
        RadioComunicador.instance = null;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // the prefs file and key names are hidden (""): the animations panel's saved int sits under the same key
        activity.getSharedPreferences("", 0).edit().clear().commit();
        radio = RadioComunicador.showRadio(activity);
        // idle(0) runs pending main-looper tasks without advancing time. Clearing calls afterwards
        // means anything sent during setup is not counted.
        idle(0);
        calls.clear();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // a tap on the drawn radio at a point of its picture
    private void tap(float imageX, float imageY) {
        RadioVolumeView dial = radio.dial;
        // Subtracting the dial's left and top turns the converted point into the view-local
        // coordinates that dispatchTouchEvent on the dial expects.
        float x = dial.toViewX(imageX) - dial.getLeft();
        float y = dial.toViewY(imageY) - dial.getTop();
        touch(dial, MotionEvent.ACTION_DOWN, x, y);
        touch(dial, MotionEvent.ACTION_UP, x, y);
    }

    private void key(int index) {
        // From the tests: indices 0–9 are digits, 10 is backspace, 11 tunes the typed channel, 12
        // recalls the saved channel, 13 mutes and 16 steps up.
        RectF rect = RadioVolumeView.BUTTON_RECTS[index];
        tap(rect.centerX(), rect.centerY());
    }

    @Test
    public void powerOnTypeAChannelAndTalk() {
        // A positive scale shows the dial has been sized, which the coordinate conversion in tap
        // depends on.
        assertTrue(radio.dial.scale > 0f);
        tap(RadioVolumeView.KNOB_RECT.centerX(), RadioVolumeView.KNOB_RECT.centerY());
        assertEquals(List.of("ligar true"), calls);
        // Turning power on with frequency 100 and no saved channel; frequencyText then shows
        // "100".
        radio.update(true, 100, -1, 3, false, "", false, false, "");
        assertEquals("100", radio.frequencyText.getText().toString());

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) radio.dial.getLayoutParams();
        // The closed pose's top and bottom are recorded so the opening animation can be checked
        // against them.
        int closedTop = lp.topMargin, closedBottom = lp.topMargin + lp.height;
        tap(RadioVolumeView.PANEL_RECT.centerX(), RadioVolumeView.PANEL_RECT.centerY());
        // while it slides open, the view covers the closed pose too
        lp = (FrameLayout.LayoutParams) radio.dial.getLayoutParams();
        assertTrue(lp.topMargin <= closedTop && lp.topMargin + lp.height >= closedBottom);
        idle(300);
        assertTrue(radio.dial.panelOpen);
        key(1);
        key(2);
        key(5);
        // Digits build up in the dial's own text. Only key 11 sends "canal 125", and the label
        // changes when update echoes 125 back.
        assertEquals("125", radio.dial.state.frequencyText);
        key(11);
        radio.update(true, 125, -1, 3, false, "", false, false, "");
        assertEquals("125", radio.frequencyText.getText().toString());

        // Press and release at (1,1) give "ptt true" then "ptt false", with transmitting set while
        // the button is held.
        touch(radio.pttButton, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(radio.dial.state.transmitting);
        touch(radio.pttButton, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(List.of("ligar true", "canal 125", "ptt true", "ptt false"), calls);

        // hidden, nothing of the radio stays on screen
        radio.hide();
        // isShown is false when the view or any ancestor is not visible, so each check covers the
        // whole overlay.
        assertFalse(radio.pttButton.isShown());
        assertFalse(radio.frequencyText.isShown());
        assertFalse(radio.ringView.isShown());
    }

    @Test
    public void keypadRulesSavedChannelArrowsAndPanelTimeout() {
        // off: keys are refused
        tap(RadioVolumeView.PANEL_RECT.centerX(), RadioVolumeView.PANEL_RECT.centerY());
        idle(300);
        key(5);
        key(11);
        assertTrue(calls.isEmpty());

        radio.update(true, 100, -1, 3, false, "", false, false, "");
        // no leading zero, three digits at most, backspace drops the last
        key(0);
        key(9);
        key(9);
        key(9);
        key(7);
        key(10);
        assertEquals("99_", radio.dial.state.frequencyText);
        // Two more backspaces empty the entry, so it cannot interfere with the recall below.
        key(10);
        key(10);
        // no saved channel: nothing is tuned (the notice's text is hidden)
        key(12);
        radio.update(true, 100, 42, 3, false, "", false, false, "");
        key(12);
        // arrow up steps one channel, tuned after a pause
        key(16);
        // The step to 43 is sent only after the 700 ms pause.
        idle(700);
        // mute sends silence
        key(13);
        assertEquals(List.of("canal 42", "canal 43", "volume 0.0"), calls);

        // Twelve and a half seconds with no input is long enough for the open panel to close on
        // its own.
        idle(12_500);
        assertFalse(radio.dial.panelOpen);

        // dragging the knob up raises the volume, unmutes, and keeps it at most full; the release saves it
        RadioVolumeView dial = radio.dial;
        float x = dial.toViewX(RadioVolumeView.KNOB_RECT.centerX()) - dial.getLeft();
        float y = dial.toViewY(RadioVolumeView.KNOB_RECT.centerY()) - dial.getTop();
        // Multiplying by density turns 20 and 90 dp of drag into pixels.
        float d = dial.density;
        touch(dial, MotionEvent.ACTION_DOWN, x, y);
        touch(dial, MotionEvent.ACTION_MOVE, x, y - 20 * d);
        touch(dial, MotionEvent.ACTION_MOVE, x, y - 90 * d);
        touch(dial, MotionEvent.ACTION_UP, x, y - 90 * d);
        // The last volume sent is capped at 1.0 even after a 90 dp drag, following the mute; on
        // release the saved int is 100.
        assertEquals("volume 1.0", calls.get(calls.size() - 1));
        assertEquals(100, activity.getSharedPreferences("", 0).getInt("", 0));

        // locked: the handset is put away, the lock shows
        radio.update(true, 100, 42, 3, false, "", true, false, "");
        assertEquals(View.GONE, radio.dial.getVisibility());
        assertEquals(View.VISIBLE, radio.extraView.getVisibility());
    }
}
