/*
 * Robolectric test of the driving school menu. A tap on an option is passed to the shadowed
 * ClickAuto. hide removes the menu root once the main looper runs, and a second show builds the
 * menu again. The static instance is cleared first so that show does not reuse a menu left by an
 * earlier test.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AutoescolaTest.ShadowAutoescola.class})
public class AutoescolaTest {
    // Option ids recorded by the shadow; the list is static because Robolectric creates the
    // shadow.
    static final List<Integer> clicks = new ArrayList<>();

    @Implements(Autoescola.class)
    public static class ShadowAutoescola {
        @Implementation
        protected void ClickAuto(int id) {
            clicks.add(id);
        }
    }

    @Test
    public void aChoiceIsSentAndTheEngineClosesTheMenu() {
        clicks.clear();
        Autoescola.instance = null;
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Autoescola menu = Autoescola.show(activity);
        assertTrue(Autoescola.isActive);

        activity.findViewById(R.id.autoescola_opcao2).performClick();
        // The second option reports id 1.
        assertEquals(List.of(1), clicks);

        menu.hide();
        // The removal only happens once the main looper runs, so it is idled before isActive and
        // the root are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Autoescola.isActive);
        assertNull(activity.findViewById(R.id.autoescola_raiz));

        // opened again, the menu is built anew
        Autoescola.show(activity);
        assertNotNull(activity.findViewById(R.id.autoescola_raiz));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // This reads the reference kept from the first show; after 600 ms its second layout is
        // fully opaque.
        assertEquals(1f, menu.secondLayout.getAlpha(), 0f);
    }
}
