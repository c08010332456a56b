/*
 * Robolectric test of the bank counter screen. show fills the coin and balance texts, and option
 * taps and the reward panel go to shadowed methods. The activity's togglePlayer is shadowed too,
 * so every call lands in one ordered list: state 1 is recorded on show, before any click, and
 * state 0 on close.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BancoTest.ShadowBanco.class, BancoTest.ShadowGame.class})
public class BancoTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(Banco.class)
    public static class ShadowBanco {
        @Implementation protected void ClicouBando(int i) { calls.add("banco " + i); }
        @Implementation protected void PegarDinCoin() { calls.add("dincoin"); }
    }

    @Implements(NvEventQueueActivity.class)
    public static class ShadowGame extends org.robolectric.shadows.ShadowActivity {
        @Implementation protected void togglePlayer(int state) { calls.add("player " + state); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    @Test
    public void theCounterSendsItsActionsAndCloses() {
        NvEventQueueActivity activity = game();
        Banco banco = new Banco();
        banco.show(activity, "12", "$ 1.500");
        assertEquals("12", banco.coinText.getText().toString());
        assertEquals("$ 1.500", banco.balanceText.getText().toString());
        activity.findViewById(R.id.banco_opcao_2).performClick();
        banco.rewardPanel.performClick();
        // show's togglePlayer(1) comes first, then option 2 reports 2, then the reward panel asks
        // for the coin.
        assertEquals(List.of("player 1", "banco 2", "dincoin"), calls);
        // The panel is kept so the test can check after closing that it was detached.
        View root = banco.mainPanel;
        activity.findViewById(R.id.banco_fechar).performClick();
        assertFalse(Banco.isOpen);
        // Closing adds togglePlayer(0) after the three earlier calls.
        assertEquals("player 0", calls.get(3));
        assertEquals(null, root.getParent());
    }
}
