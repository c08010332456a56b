/*
 * Tests the radial menu held in activity.radialMenu. A shadow decodes each byte[] passed to
 * sendCommand as UTF-8 text and records it. Clicking a numbered item sends its number and closes
 * the menu. The animations item closes the menu and opens the panel reached through menu.callback,
 * where the first card sends "1" and ends the animating state. The close item hides menuLayout
 * once the transitions have run.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadialMenuTest.ShadowRadialMenu.class})
public class RadialMenuTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(RadialMenu.class)
    public static class ShadowRadialMenu {
        /**
         * Decoding as UTF-8 lets the commands be compared as plain strings such as "2".
         */
        @Implementation protected void sendCommand(byte[] c) { calls.add(new String(c, StandardCharsets.UTF_8)); }
    }

    // Clears the record and builds the activity through setup, which runs create, start and
    // resume, so views such as the radial ids exist.
    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void anItemSendsItsCommandAndTheAnimationsItemOpensThePanel() {
        NvEventQueueActivity activity = game();
        RadialMenu menu = activity.radialMenu;
        menu.show();
        assertTrue(RadialMenu.open);
        activity.findViewById(R.id.radial_item_2).performClick();
        // Item 2 sends the text "2", and the static open flag is cleared at once, without any
        // looper time.
        assertEquals(List.of("2"), calls);
        assertFalse(RadialMenu.open);

        menu.show();
        activity.findViewById(R.id.radial_animacoes).performClick();
        // One second of looper time lets the menu close and the panel fade in before its state is
        // checked.
        idle(1000);
        assertFalse(RadialMenu.open);
        assertTrue(menu.callback.animating);
        assertEquals(View.VISIBLE, menu.callback.root.getVisibility());
        assertEquals(View.VISIBLE, menu.callback.panel.getVisibility());
        // The tolerance of 0.01 accepts a fade that ends near full opacity rather than exactly at
        // 1.
        assertEquals(1f, menu.callback.panel.getAlpha(), 0.01f);
        // an animation card plays its animation and hides the panel
        menu.callback.list.getChildAt(0).findViewById(R.id.anim_item_cartao).performClick();
        assertEquals(List.of("2", "1"), calls);
        assertFalse(menu.callback.animating);

        menu.show();
        activity.findViewById(R.id.radial_fechar).performClick();
        idle(1000);
        assertFalse(RadialMenu.open);
        // After the close item and a second of looper time, the menu's layout is expected to be
        // GONE and not merely transparent.
        assertEquals(View.GONE, menu.menuLayout.getVisibility());
    }
}
