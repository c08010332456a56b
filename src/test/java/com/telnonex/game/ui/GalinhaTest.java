/*
 * Plays the chicken minigame on a Robolectric main looper, with the native completion callback
 * GalinhaConcluida shadowed to bump a static counter. The test idles the looper so the chicken's
 * animation can advance, taps the chicken, and then taps each of the five eggs twice. It checks
 * where the chicken ends up, that the egg layout replaces it, that one completion call follows the
 * fifth egg, and that the HUD view is removed.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GalinhaTest.ShadowGalinha.class})
public class GalinhaTest {
    // Counts completion callbacks. It is static because the shadow has no link to the test
    // instance, so the test resets it first.
    static int done;

    @Implements(Galinha.class)
    public static class ShadowGalinha {
        @Implementation
        protected void GalinhaConcluida() {
            done++;
        }
    }

    @Test
    public void theChickenRunsOffAndFiveEggsArePickedUp() {
        done = 0;
        NvEventQueueActivity activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Galinha game = Galinha.show(activity);
        // After 100 ms of looper time the eggs are still hidden, so they appear only once the
        // chicken is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, game.eggLayout.getVisibility());
        float startX = game.chickenImage.getX();
        game.chickenImage.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // it runs off to the left and the eggs show
        assertEquals(startX - 140f * game.progress, game.chickenImage.getX(), 0.5f);
        assertEquals(View.GONE, game.chickenImage.getVisibility());
        assertEquals(View.VISIBLE, game.eggLayout.getVisibility());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, game.eggViews[i].getVisibility());
            game.eggViews[i].performClick();
            // the same egg twice counts once
            game.eggViews[i].performClick();
            // eggCount rises by one per egg, so after index 2 it reads 3 despite the double click.
            assertEquals(i + 1, game.eggCount);
        }
        // The callback fires once, after the fifth egg.
        assertEquals(1, done);
        assertFalse(game.running);
        assertNull(activity.findViewById(R.id.galinha_hud));
    }
}
