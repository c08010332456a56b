/*
 * Tests the charging-station panel opened through the static showEletroPosto. setUp clears
 * EletroPosto.instance and the call log before each test, so no panel or calls carry over.
 * nativeAcao is shadowed to record its action and target level as "action:target", and
 * AudioTrack's short write is shadowed to report every sample as written. The tests cover choosing
 * a target, starting and stopping, closing, and the cases where a start click sends nothing.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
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
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EletroPostoTest.ShadowEletroPosto.class, EletroPostoTest.ShadowTrack.class})
public class EletroPostoTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(EletroPosto.class)
    public static class ShadowEletroPosto {
        @Implementation
        protected void nativeAcao(int acao, int nivelAlvo) {
            calls.add(acao + ":" + nivelAlvo);
        }
    }

    // Robolectric's AudioTrack takes no 16-bit samples, so a static track would stay uninitialized: take them
    @Implements(AudioTrack.class)
    public static class ShadowTrack extends ShadowAudioTrack {
        /**
         * Returning size reports that all size samples were written.
         */
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            return size;
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        EletroPosto.instance = null;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void chooseATargetStartAndStopCharging() {
        // Level 30 passed here shows up as batteryView.level.
        EletroPosto posto = EletroPosto.showEletroPosto(activity, 1000, 30, 0, 5);
        assertEquals(30, posto.batteryView.level);

        // Choosing 80 sets the battery view's target, and starting then sends action 1 with that
        // target.
        activity.findViewById(R.id.eletro_alvo80).performClick();
        assertEquals(80, posto.batteryView.target);
        activity.findViewById(R.id.eletro_botao).performClick();
        assertEquals(List.of("1:80"), calls);

        // atualizar with state 1 and level 45 marks the view as charging and disables the target
        // buttons, such as alvo100; the next button click then sends action 0.
        posto.atualizar(1, 45, 0, null);
        assertTrue(posto.batteryView.charging);
        assertFalse(activity.findViewById(R.id.eletro_alvo100).isEnabled());
        activity.findViewById(R.id.eletro_botao).performClick();
        assertEquals(List.of("1:80", "0:80"), calls);

        // Closing nulls rootView and removes the panel's views from the activity.
        activity.findViewById(R.id.eletro_fechar).performClick();
        assertNull(posto.rootView);
        assertNull(activity.findViewById(R.id.eletro_botao));
    }

    @Test
    public void startIsRefusedWhenTheTargetIsReachedOrTheBatteryIsFull() {
        EletroPosto posto = EletroPosto.showEletroPosto(activity, 100, 60, 0, 5);
        // 40 % missing at 5 each costs 200, over the budget of 100
        assertEquals(0xFFFF6B6B, posto.costText.getCurrentTextColor());
        // alvo50 is disabled with the level at 60, already past it.
        assertFalse(activity.findViewById(R.id.eletro_alvo50).isEnabled());

        // With maxLevel 50 below the current level of 60, the start click sends nothing.
        posto.maxLevel = 50;
        activity.findViewById(R.id.eletro_botao).performClick();
        assertTrue(calls.isEmpty());

        // a message from the engine is shown once; at 100 % the station counts as full
        posto.atualizar(3, 100, 2, "msg");
        assertEquals("msg", posto.statusText.getText().toString());
        assertNull(posto.statusText.getTag());
        assertEquals(2, posto.state);
        // maxLevel is back to 100, but a level of 100 counts as full, so the click still sends
        // nothing and the panel stays visible.
        posto.maxLevel = 100;
        activity.findViewById(R.id.eletro_botao).performClick();
        assertTrue(calls.isEmpty());
        assertEquals(View.VISIBLE, posto.rootView.getVisibility());
    }
}
