/*
 * Drives the VIP shop of the game activity under Robolectric, with LojaVip.sendLojaVipClick
 * replaced by a shadow that appends each index it gets to the static calls list. Each test builds
 * a fresh activity and shows the shop with a balance string. It then idles the main looper so
 * queued UI work runs, clicks icons and overlay cards, and compares the recorded indices and the
 * visibility of views. setUp clears the shared list, so it only holds one test's clicks.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
@Config(shadows = {LojaVipTest.ShadowLojaVip.class})
public class LojaVipTest {
    // Static because Robolectric creates the shadow instance itself, so this field is the only
    // channel between the shadow and the test methods.
    static final List<Integer> calls = new ArrayList<>();

    @Implements(LojaVip.class)
    public static class ShadowLojaVip {
        @Implementation
        protected void sendLojaVipClick(int i) {
            // Recording instead of running the real method lets the test see exactly which index a
            // click would send.
            calls.add(i);
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        // Without this clear, indices recorded in an earlier test would leak into the list
        // comparisons below.
        calls.clear();
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private void click(View view) {
        view.performClick();
        // performClick runs the listener, but work it posts or delays stays queued; advancing the
        // main looper clock by one second runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void openTheShopAndPickCars() {
        activity.showLojaVip("1.500");
        // Runs whatever showLojaVip queued on the main looper, so the shop fields read below
        // reflect the show call.
        shadowOf(Looper.getMainLooper()).idle();
        LojaVip loja = activity.lojaVip;
        assertTrue(loja.visible);
        assertEquals(View.VISIBLE, loja.mainContainer.getVisibility());
        assertEquals("1.500", loja.balanceValueText.getText().toString());

        click(activity.findViewById(R.id.icone_carros));
        // The cars icon sends index 3 straight away, without opening any overlay.
        assertEquals(List.of(3), calls);
    }

    @Test
    public void accessoriesOpenTheOverlayWhoseCardsBuyAndWhoseCloseOnlyHides() {
        activity.showLojaVip("0");
        shadowOf(Looper.getMainLooper()).idle();
        LojaVip loja = activity.lojaVip;

        click(activity.findViewById(R.id.icone_acessorios));
        // Unlike the cars icon, the accessories icon sends nothing and only reveals the overlay.
        assertTrue(calls.isEmpty());
        assertEquals(View.VISIBLE, loja.overlayLayout.getVisibility());

        // The overlay's first child is the dialog; its second child holds the cards, and its first
        // child holds the header whose second child is the close control used below.
        ViewGroup dialog = (ViewGroup) loja.overlayLayout.getChildAt(0);
        ViewGroup cards = (ViewGroup) dialog.getChildAt(1);
        click(cards.getChildAt(2));
        // The third card sends index 8 and also hides the overlay.
        assertEquals(List.of(8), calls);
        assertEquals(View.GONE, loja.overlayLayout.getVisibility());

        click(activity.findViewById(R.id.icone_acessorios));
        click(((ViewGroup) dialog.getChildAt(0)).getChildAt(1));
        // Closing hides the overlay again, and the unchanged list shows the close sent no index.
        assertEquals(View.GONE, loja.overlayLayout.getVisibility());
        assertEquals(List.of(8), calls);

        activity.hideLojaVip();
        // The hide is only checked after a one-second idle, so any delayed hiding work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loja.visible);
        assertEquals(View.GONE, loja.mainContainer.getVisibility());
    }
}
