/*
 * Tests the vehicle light-bar panel, with its natives nativeAcao and nativeVolume shadowed to
 * record "action:value" and "vol" strings in order. update(activity, ...) both creates the panel
 * held in GiroflexPainel.instance and pushes the latest state into it. For that reason setUp nulls
 * the field and wipes the shared preferences, so each test starts with a new panel and the default
 * volume. The tests follow the order of opening the panel, toggling lights and siren, and holding
 * the horn. They then check that later updates repaint the status dots and the icon tint, or hide
 * everything.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GiroflexPainelTest.ShadowGiroflex.class})
public class GiroflexPainelTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(GiroflexPainel.class)
    public static class ShadowGiroflex {
        @Implementation
        protected void nativeAcao(int acao, int valor) {
            calls.add(acao + ":" + valor);
        }

        @Implementation
        protected void nativeVolume(float volume) {
            calls.add("vol " + volume);
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        // Without this, update would reuse the previous test's panel, whose views belong to an
        // activity that no longer exists.
        GiroflexPainel.instance = null;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        // the prefs file and key names are hidden (""): the animations panel's saved int sits under the same key
        activity.getSharedPreferences("", 0).edit().clear().commit();
    }

    // Sends one MotionEvent at (5,5) to the view, because the horn reacts to press and release
    // rather than to clicks. recycle returns the event to its pool.
    private void touch(int id, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 5, 5, 0);
        activity.findViewById(id).dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void openThePanelSwitchLightsSirenAndHorn() {
        // On the first update the overlay shows, but the panel body stays hidden until the icon is
        // tapped.
        GiroflexPainel painel = GiroflexPainel.update(activity, true, false, 0, false);
        assertEquals(View.VISIBLE, painel.overlayView.getVisibility());
        assertEquals(View.GONE, painel.panelView.getVisibility());

        activity.findViewById(R.id.giroflex_icone).performClick();
        assertEquals(View.VISIBLE, painel.panelView.getVisibility());
        activity.findViewById(R.id.giroflex_luz).performClick();
        activity.findViewById(R.id.giroflex_sirene2).performClick();
        touch(R.id.giroflex_buzina, MotionEvent.ACTION_DOWN);
        touch(R.id.giroflex_buzina, MotionEvent.ACTION_UP);
        // "vol 1.0" is the stored volume sent when the panel is created. The horn sends action 3
        // with 1 on press and 0 on release.
        assertEquals(List.of("vol 1.0", "1:0", "2:2", "3:1", "3:0"), calls);

        GiroflexPainel.update(activity, true, true, 2, true);
        // This update turns dots 1 and 3 green and dot 2 red, and tints the icon red.
        assertEquals(0xFF3DDC84, painel.dots[1].getBackgroundTintList().getDefaultColor());
        assertEquals(0xFF3DDC84, painel.dots[3].getBackgroundTintList().getDefaultColor());
        assertEquals(0xFFFF4D4D, painel.dots[2].getBackgroundTintList().getDefaultColor());
        assertEquals(0xFFFF4A40, painel.iconView.getImageTintList().getDefaultColor());

        // A false first argument hides both the overlay and the panel body.
        GiroflexPainel.update(activity, false, true, 2, true);
        assertEquals(View.GONE, painel.overlayView.getVisibility());
        assertEquals(View.GONE, painel.panelView.getVisibility());
    }

    @Test
    public void volumeStepsByFifthsWithinRangeAndIsKeptForNextTime() {
        GiroflexPainel painel = GiroflexPainel.update(activity, true, false, 0, false);
        activity.findViewById(R.id.giroflex_vol_mais).performClick();
        activity.findViewById(R.id.giroflex_vol_menos).performClick();
        activity.findViewById(R.id.giroflex_vol_menos).performClick();
        // Volume starts at 1.0, the plus step stays capped at 1.0, and each minus step removes
        // 0.2: 1.0 → 0.8 → 0.6.
        assertEquals(List.of("vol 1.0", "vol 1.0", "vol 0.8", "vol 0.6"), calls);
        assertEquals(View.VISIBLE, painel.volumeText.getVisibility());
        // The volume label hides itself within 1.5 s of the last change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, painel.volumeText.getVisibility());

        // release of the horn without a press sends nothing
        calls.clear();
        touch(R.id.giroflex_buzina, MotionEvent.ACTION_UP);
        assertTrue(calls.isEmpty());

        GiroflexPainel.instance = null;
        GiroflexPainel.update(activity, true, false, 0, false);
        // A new panel resends 0.6, the last volume, read back from preferences.
        assertEquals(List.of("vol 0.6"), calls);
    }
}
