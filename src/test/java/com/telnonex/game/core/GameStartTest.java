package com.telnonex.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bytedance.shadowhook.ShadowHook;
import com.telnonex.game.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameStartTest.ShadowGTASA.class})
public class GameStartTest {

    @Implements(GTASA.class)
    public static class ShadowGTASA extends org.robolectric.shadows.ShadowActivity {
        static final List<Float> fps = new ArrayList<>();

        @Implementation
        protected void initFPS(float maxFps) {
            fps.add(maxFps);
        }
    }

    /**
     * The main menu starts GTASA: its class init hands the hook library mode 1, its constructor tries the engine libraries
     * (their names are hidden, so the ABI lookup fails and the load is skipped), and onCreate stops at the hidden window
     * service name: getSystemService("") gives null, before initFPS and before the engine's base onCreate.
     */
    @Test
    public void gameStartsUpToTheHiddenServiceName() {
        ActivityController<GTASA> controller = Robolectric.buildActivity(GTASA.class);
        assertEquals(1, ShadowHook.mode);
        GTASA game = controller.get();
        assertThrows(NullPointerException.class, controller::create);
        assertSame(game, GTASA.activity);
        assertNull(GTASA.windowManager);
        assertTrue(ShadowGTASA.fps.isEmpty());
        assertNull(GTASA.gtasaSelf);
        assertNull(game.findViewById(R.id.celular));
    }
}
