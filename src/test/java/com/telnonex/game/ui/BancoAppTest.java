/*
 * Robolectric test of the bank app inside the phone. setUp opens the phone through
 * CelularTest.openPhone and takes its bank, and the tests type accounts and amounts by clicking
 * the bank's key views. Actions sent out are caught by shadowing BancoAppAcao and stored as
 * action, a, b lists, so a transfer of 250 to account 1234 becomes [12, 1234, 250]. Replies arrive
 * through setConta, onTransferResult, addExtrato and setImpostos, which the tests call directly.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
@Config(shadows = {BancoAppTest.ShadowBancoApp.class})
public class BancoAppTest {
    // Static so that the Robolectric-created shadow and the test share it; setUp clears it.
    static final List<List<Integer>> sent = new ArrayList<>();

    @Implements(BancoApp.class)
    public static class ShadowBancoApp {
        @Implementation
        protected void BancoAppAcao(int action, int a, int b) {
            sent.add(List.of(action, a, b));
        }
    }

    private NvEventQueueActivity hub;
    private BancoApp bank;

    @Before
    public void setUp() {
        sent.clear();
        // Resets the static flag so openPhone starts from a closed phone.
        Celular.open = false;
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        bank = CelularTest.openPhone(hub).bancoApp;
    }

    private void click(int id) {
        hub.findViewById(id).performClick();
    }

    private void type(String digits) {
        int[] keys = {R.id.banco_tecla_0, R.id.banco_tecla_1, R.id.banco_tecla_2, R.id.banco_tecla_3, R.id.banco_tecla_4,
                R.id.banco_tecla_5, R.id.banco_tecla_6, R.id.banco_tecla_7, R.id.banco_tecla_8, R.id.banco_tecla_9};
        // Each digit picks its key by its offset from '0', so "250" clicks keys 2, 5 and 0; a
        // non-digit would index outside the array.
        for (char c : digits.toCharArray()) click(keys[c - '0']);
    }

    private void transfer(String account, String amount) {
        // If a previous transfer left the transfer screen open, this goes back first so each
        // transfer starts from the transfer button.
        if (bank.screenState == BancoApp.SCREEN_TRANSFER) click(R.id.banco_voltar);
        click(R.id.banco_btn_transferir);
        type(account);
        click(R.id.banco_proximo);
        type(amount);
        click(R.id.banco_enviar);
    }

    private View notice() {
        return hub.findViewById(R.id.banco_aviso);
    }

    @Test
    public void playerTransfersMoneyAndTheEngineConfirms() {
        bank.setConta(777, 5000);
        click(R.id.banco);
        // The balance is shown with a thousands separator, so 5000 appears as "5,000".
        assertEquals("5,000", ((TextView) hub.findViewById(R.id.banco_saldo)).getText().toString());
        assertEquals("777", ((TextView) hub.findViewById(R.id.banco_conta)).getText().toString());

        transfer("1234", "250");
        assertEquals("1234", bank.idText.getText().toString());
        assertEquals("250", bank.valueText.getText().toString());
        assertEquals(List.of(List.of(12, 1234, 250)), sent);
        // 1 marks a transfer waiting for a reply.
        assertEquals(1, bank.countdownState);

        bank.onTransferResult(true, 4750);
        assertEquals(0, bank.countdownState);
        assertEquals(4750, bank.balance);
        // A successful reply resets the countdown, sets the new balance and empties the account
        // field.
        assertEquals("", bank.idText.getText().toString());
        click(R.id.banco_voltar);
        assertEquals("4,750", ((TextView) hub.findViewById(R.id.banco_saldo)).getText().toString());
    }

    @Test
    public void transferChecksStopBadTransfersAndUnansweredOnesTimeOut() {
        bank.setConta(777, 5000);
        click(R.id.banco);
        transfer("777", "300");     // own account
        transfer("", "300");        // no account
        transfer("12", "99");       // under the minimum of 100
        transfer("12", "5001");     // more than the balance
        // None of the four transfers passed the checks, so nothing was sent and the notice is
        // shown.
        assertEquals(List.of(), sent);
        assertEquals(View.VISIBLE, notice().getVisibility());

        click(R.id.banco_apagar);   // 5001 -> 500 is allowed
        click(R.id.banco_enviar);
        assertEquals(List.of(List.of(12, 12, 500)), sent);
        type("9");                  // ignored while waiting for the engine
        assertEquals("500", bank.valueText.getText().toString());

        // Eight seconds with no reply end the wait and show the notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(0, bank.countdownState);
        assertEquals(View.VISIBLE, notice().getVisibility());
        bank.onTransferResult(true, 0);     // a late answer changes nothing
        // The balance is still the 5000 set by setConta.
        assertEquals(5000, bank.balance);
    }

    @Test
    public void statementAndTaxesShowWhatTheEngineSent() {
        click(R.id.banco);
        click(R.id.banco_btn_impostos);     // the account has not arrived yet: taxes stay shut
        assertEquals(List.of(), sent);
        assertEquals(BancoApp.SCREEN_HOME, bank.screenState);

        bank.setConta(777, 5000);
        bank.addExtrato("a", 100, 2, 3);
        bank.addExtrato("b", -40, 5, 3);
        click(R.id.banco_btn_extrato);
        LinearLayout statement = hub.findViewById(R.id.banco_extrato_lista);
        assertEquals(2, statement.getChildCount());
        // Row 0 holds "b", the entry added last, so the statement lists the newest entry first.
        assertTrue(((TextView) statement.getChildAt(0)).getText().toString().contains("b"));

        click(R.id.banco_voltar);
        click(R.id.banco_btn_impostos);
        assertEquals(BancoApp.SCREEN_IMPOSTOS, bank.screenState);
        // Opening taxes requests them with action 14 and two zeros.
        assertEquals(List.of(List.of(14, 0, 0)), sent);
        bank.setImpostos(new String[]{"x", "y", "z"}, new long[]{10, 20, 30}, new int[]{1, 1, 1}, new int[]{1, 2, 12});
        // One row is built for each tax entry.
        assertEquals(3, ((LinearLayout) hub.findViewById(R.id.banco_impostos_lista)).getChildCount());

        // Back leaves the taxes screen for home, and a second back closes the bank.
        click(R.id.bntvoltar);
        assertEquals(BancoApp.SCREEN_HOME, bank.screenState);
        click(R.id.bntvoltar);
        assertEquals(BancoApp.SCREEN_CLOSED, bank.screenState);
    }
}
