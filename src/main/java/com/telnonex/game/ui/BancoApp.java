/*
 * The phone's bank app: the constructor looks up its views and wires the buttons, and screenState
 * changes only in setScreen, which shows one panel of the screens array, sets the title and starts
 * or stops the cursor blink. Game data (account, statement lines, taxes, transfer result) arrives
 * through setConta, addExtrato, setImpostos and onTransferResult, which move to the UI thread and
 * redraw only when the matching screen is visible. In transfer entry, focusedField picks which
 * buffer typeDigit fills, and countdownState 1 locks input until onTransferResult or
 * onConfirmTimeout sets it back to 0. All delayed work runs on one main-looper Handler.
 */
package com.telnonex.game.ui;

import Teste.BancoAppClickListener;
import Teste.ClickHandler;
import Teste.StringDecoder;
import Teste.TouchDispatcher;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * O aplicativo do banco no celular: início (saldo e conta), transferência, extrato e impostos.
 * Telas: 0 fechado, 1 início, 2 extrato, 3 transferência, 5 impostos.
 */
public class BancoApp {

    /**
     * Indexed by entry.month - 1 in fillList, so every Entry month must be 1 to 12; month 0 or 13
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] monthNames = {
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
    };

    // Título de cada tela, pelo número da tela
    public static final String[] labels = {
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
    };

    /**
     * Screen numbers double as indexes into screens and labels; there is no screen 4, so
     * screens[4] stays null and setVisible skips it.
     */
    public static final int SCREEN_CLOSED = 0;
    public static final int SCREEN_HOME = 1;
    public static final int SCREEN_EXTRATO = 2;
    public static final int SCREEN_TRANSFER = 3;
    public static final int SCREEN_IMPOSTOS = 5;

    /** Um lançamento do extrato ou um imposto: descrição, valor e data (dia, mês 1-12). */
    public static final class Entry {
        public final String description;
        public final long amount;
        public final int day;
        public final int month;

        public Entry(String description, long amount, int day, int month) {
            this.description = description;
            this.amount = amount;
            this.day = day;
            this.month = month;
        }
    }

    public final NvEventQueueActivity activity;
    public final Celular phone;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final NumberFormat numberFormat = NumberFormat.getIntegerInstance();

    public View screen, appsView, homeIcon, backButton, webView;
    /**
     * Six slots so any screen number from 0 to 5 is a valid index; slots 0 and 4 are never filled.
     */
    public final View[] screens = new View[6];
    public ConstraintLayout transferPanel;
    public TextView titleText, balanceText, accountText, idText, valueText;
    public View idCursor, valueCursor, sendButton;
    public LinearLayout extratoList, impostosList;
    public ScrollView impostosScroll;
    public TextView noticeView;

    public boolean initialized;
    /**
     * Written only by setScreen, so this always matches the panel being shown.
     */
    public int screenState = SCREEN_CLOSED;
    // 0 livre, 1 aguardando a resposta do jogo a uma transferência
    public int countdownState = 0;
    // 0 número da conta, 1 valor
    public int focusedField = 0;
    /**
     * Raw digits typed by the player; capped at 12 characters by typeDigit and cleared by
     * resetInput.
     */
    public final StringBuilder idInput = new StringBuilder();
    public final StringBuilder valueInput = new StringBuilder();
    public boolean cursorOn = true;

    // true quando o jogo já enviou a conta do jogador (número próprio e saldo)
    public boolean showBalance;
    // número da conta do próprio jogador
    public int pendingAmount;
    public long balance;
    // impostos devidos da conta; null enquanto a conta não chegou
    public Entry[] accountData;
    public final ArrayList<Entry> extrato = new ArrayList<>();

    /**
     * Kept as fields so handler.removeCallbacks receives the same Runnable instance that was
     * posted; a fresh method reference each time would not match and could never be removed.
     */
    public final Runnable confirmTimeout = this::onConfirmTimeout;
    public final Runnable cursorBlink = this::blinkCursor;
    public final Runnable noticeTimeout = this::hideNotice;

    /**
     * The constructor only looks views up; it needs the phone layout to be inflated in the
     * activity, which buildCelular arranges before creating this object.
     */
    public BancoApp(NvEventQueueActivity activity, Celular phone) {
        this.activity = activity;
        this.phone = phone;
        screen = activity.findViewById(R.id.tela_banco);
        View icon = activity.findViewById(R.id.banco);
        // Without the bank screen or its icon the constructor stops here, initialized stays false,
        // and openApp and closeApp then do nothing.
        if (screen == null || icon == null) {
            return;
        }
        appsView = activity.findViewById(R.id.Aplicativos);
        homeIcon = activity.findViewById(R.id.imageView8);
        backButton = activity.findViewById(R.id.bntvoltar);
        webView = activity.findViewById(R.id.webview);
        screens[SCREEN_HOME] = activity.findViewById(R.id.banco_inicio);
        screens[SCREEN_EXTRATO] = activity.findViewById(R.id.banco_extrato);
        transferPanel = activity.findViewById(R.id.banco_transferir);
        screens[SCREEN_TRANSFER] = transferPanel;
        screens[SCREEN_IMPOSTOS] = activity.findViewById(R.id.banco_impostos);
        titleText = activity.findViewById(R.id.banco_titulo);
        balanceText = activity.findViewById(R.id.banco_saldo);
        accountText = activity.findViewById(R.id.banco_conta);
        idText = activity.findViewById(R.id.banco_id);
        valueText = activity.findViewById(R.id.banco_valor);
        idCursor = activity.findViewById(R.id.banco_id_cursor);
        valueCursor = activity.findViewById(R.id.banco_valor_cursor);
        sendButton = activity.findViewById(R.id.banco_enviar);
        extratoList = activity.findViewById(R.id.banco_extrato_lista);
        impostosScroll = activity.findViewById(R.id.banco_impostos_rolar);
        impostosList = activity.findViewById(R.id.banco_impostos_lista);

        // The icon and its text label are wired to the same openApp action.
        icon.setOnClickListener(new ClickHandler((Runnable) this::openApp, 1));
        bindClick(R.id.bancotext, new ClickHandler((Runnable) this::openApp, 1));
        bindClick(R.id.banco_apagar, new BancoAppClickListener(this, 0));
        bindClick(R.id.banco_enviar, new BancoAppClickListener(this, 1));
        bindClick(R.id.banco_info, new BancoAppClickListener(this, 2));
        bindClick(R.id.banco_btn_extrato, new BancoAppClickListener(this, 3));
        bindClick(R.id.banco_btn_impostos, new BancoAppClickListener(this, 4));
        bindClick(R.id.banco_ver_extrato, new BancoAppClickListener(this, 5));
        bindClick(R.id.banco_voltar, new BancoAppClickListener(this, 6));
        bindClick(R.id.banco_btn_transferir, new BancoAppClickListener(this, 7));
        bindClick(R.id.banco_proximo, new BancoAppClickListener(this, 8));
        bindClick(R.id.banco_id, new ClickHandler((Runnable) () -> focusField(0), 1));
        bindClick(R.id.banco_valor, new ClickHandler((Runnable) () -> focusField(1), 1));
        int[] keys = {
                R.id.banco_tecla_0, R.id.banco_tecla_1, R.id.banco_tecla_2, R.id.banco_tecla_3, R.id.banco_tecla_4,
                R.id.banco_tecla_5, R.id.banco_tecla_6, R.id.banco_tecla_7, R.id.banco_tecla_8, R.id.banco_tecla_9
        };
        // Builds one listener per key: d = 7 gives '0' + 7 = '7', and the final local copy is what
        // the lambda keeps.
        for (int d = 0; d < keys.length; d++) {
            final char digit = (char) ('0' + d);
            bindClick(keys[d], new ClickHandler((Runnable) () -> typeDigit(digit), 1));
        }
        View help = activity.findViewById(R.id.banco_ajuda);
        View hint = activity.findViewById(R.id.banco_dica);
        // The hint starts hidden, and touches on the help button go to a TouchDispatcher that is
        // given the hint view.
        if (help != null && hint != null) {
            hint.setVisibility(View.INVISIBLE);
            help.setOnTouchListener(new TouchDispatcher(hint, 1));
        }
        initialized = true;
    }

    public native void BancoAppAcao(int action, int a, int b);

    public final void bindClick(int id, View.OnClickListener listener) {
        View button = activity.findViewById(id);
        if (button != null) button.setOnClickListener(listener);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ---- abrir / fechar -----------------------------------------------------------

    public final void openApp() {
        if (!initialized) return;
        // The phone's launcher views are swapped out only on the first open; when already open
        // this step is skipped and setScreen just returns to the home screen.
        if (screenState == SCREEN_CLOSED) {
            if (homeIcon != null) homeIcon.setVisibility(View.INVISIBLE);
            setVisible(appsView, false);
            setVisible(webView, false);
            setVisible(backButton, true);
            screen.setVisibility(View.VISIBLE);
        }
        setScreen(SCREEN_HOME);
    }

    public final void closeApp() {
        if (!initialized || screenState == SCREEN_CLOSED) return;
        // Going through setScreen first also cancels the cursor blink and sets the title to
        // labels[0].
        setScreen(SCREEN_CLOSED);
        screen.setVisibility(View.GONE);
        if (noticeView != null) noticeView.setVisibility(View.GONE);
        if (homeIcon != null) homeIcon.setVisibility(View.VISIBLE);
        setVisible(appsView, true);
        setVisible(backButton, false);
    }

    public final void setScreen(int state) {
        screenState = state;
        for (int i = 0; i < screens.length; i++) {
            setVisible(screens[i], i == state);
        }
        if (titleText != null) titleText.setText(labels[state]);
        // Any pending blink is removed before a new one may be posted, so entering the transfer
        // screen twice never runs two blink loops.
        handler.removeCallbacks(cursorBlink);
        if (state == SCREEN_TRANSFER) {
            cursorOn = true;
            refreshInputs();
            handler.postDelayed(cursorBlink, 500L);
        } else if (state == SCREEN_HOME) {
            refreshHome();
        }
    }

    /** Voltar: das telas internas ao início; do início fecha o app. Devolve false quando o app já está fechado. */
    public final boolean handleBack() {
        // Returning false lets the caller treat back as not handled when the bank app is not open.
        if (screenState == SCREEN_CLOSED) return false;
        if (screenState == SCREEN_HOME) {
            closeApp();
        } else {
            setScreen(SCREEN_HOME);
        }
        return true;
    }

    // ---- início --------------------------------------------------------------------

    public final void refreshHome() {
        if (balanceText != null) {
            // Until setConta arrives, both fields show a fixed placeholder instead of a zero
            // balance or account number.
            balanceText.setText(showBalance ? formatAmount(balance) : StringDecoder.decode("", ""));
        }
        if (accountText != null) {
            accountText.setText(showBalance ? String.valueOf(pendingAmount) : StringDecoder.decode("", ""));
        }
    }

    /**
     * getIntegerInstance groups digits by the default locale, so the text after the prefix depends
     * on the device language.
     */
    public final String formatAmount(long amount) {
        return StringDecoder.decode("", "") + numberFormat.format(amount);
    }

    // ---- transferência -------------------------------------------------------------

    /** Botão de avançar: do início abre a transferência; na transferência passa do número da conta ao valor. */
    public final void advanceTransfer() {
        // From any other screen this starts a new transfer with empty fields and the account field
        // focused.
        if (screenState != SCREEN_TRANSFER) {
            resetInput();
            setScreen(SCREEN_TRANSFER);
            return;
        }
        // On the transfer screen it moves focus from the account field to the value field only;
        // while waiting for the game, or when already on the value field, it does nothing.
        if (countdownState == 0 && focusedField == 0) {
            focusedField = 1;
            cursorOn = true;
            refreshInputs();
        }
    }

    public final void focusField(int field) {
        if (screenState != SCREEN_TRANSFER || countdownState != 0) return;
        focusedField = field;
        cursorOn = true;
        refreshInputs();
    }

    public final void typeDigit(char digit) {
        // Input is ignored outside the transfer screen and while a transfer waits for the game.
        if (screenState != SCREEN_TRANSFER || countdownState != 0) return;
        StringBuilder builder = focusedField == 0 ? idInput : valueInput;
        // até 12 algarismos; valores acima do maior int são limitados ao ler
        if (builder.length() >= 12) return;
        builder.append(digit);
        cursorOn = true;
        refreshInputs();
    }

    public final int parseValue() {
        if (valueInput.length() == 0) return 0;
        // Twelve digits always fit in a long, so parseLong cannot overflow; the result is then
        // capped to the int range, so "999999999999" gives 2147483647, and leading zeros drop out
        // ("0050" gives 50).
        return (int) Math.min(2147483647L, Long.parseLong(valueInput.toString()));
    }

    public final void refreshInputs() {
        if (idText != null) idText.setText(idInput.toString());
        // An empty value shows as blank rather than as a formatted zero.
        if (valueText != null) valueText.setText(valueInput.length() == 0 ? "" : formatAmount(parseValue()));
        // While countdownState is 1 both cursors are hidden and the send button is dimmed to half
        // opacity.
        boolean editing = countdownState == 0;
        setVisible(idCursor, editing && cursorOn && focusedField == 0);
        setVisible(valueCursor, editing && cursorOn && focusedField == 1);
        if (sendButton != null) sendButton.setAlpha(editing ? 1.0f : 0.5f);
    }

    public final void blinkCursor() {
        // The loop stops by not reposting itself once the screen is no longer the transfer screen,
        // toggling the cursor every 500 ms until then.
        if (screenState != SCREEN_TRANSFER) return;
        cursorOn = !cursorOn;
        refreshInputs();
        handler.postDelayed(cursorBlink, 500L);
    }

    public final void onConfirmTimeout() {
        // Only acts while a transfer is waiting; it unlocks the fields but keeps what was typed,
        // then shows an error notice.
        if (countdownState != 1) return;
        countdownState = 0;
        refreshInputs();
        showNotice(transferPanel, StringDecoder.decode("", ""), true);
    }

    public final void resetInput() {
        idInput.setLength(0);
        valueInput.setLength(0);
        focusedField = 0;
        cursorOn = true;
        refreshInputs();
    }

    /** O celular foi fechado com o app aberto: esquece a transferência em curso e fecha o app. */
    public final void cancelTransfer() {
        // The waiting state and its timeout are cleared before the inputs, so a late timeout
        // cannot show a notice after the app is closed.
        countdownState = 0;
        handler.removeCallbacks(confirmTimeout);
        resetInput();
        closeApp();
    }

    public final void showNotice(View panel, String message, boolean error) {
        if (panel == null) return;
        // Each panel has its own banco_aviso view; only one notice is visible at a time, and
        // showing a new one hides the previous one and restarts the 3-second hide timer.
        TextView notice = panel.findViewById(R.id.banco_aviso);
        if (notice == null) return;
        handler.removeCallbacks(noticeTimeout);
        if (noticeView != null && noticeView != notice) noticeView.setVisibility(View.GONE);
        noticeView = notice;
        notice.setText(message);
        // Red for errors, green otherwise.
        notice.setTextColor(error ? 0xFFE5484D : 0xFF2E9E5B);
        notice.setVisibility(View.VISIBLE);
        handler.postDelayed(noticeTimeout, 3000L);
    }

    public final void hideNotice() {
        if (noticeView != null) noticeView.setVisibility(View.GONE);
    }

    // ---- extrato e impostos --------------------------------------------------------

    public final void openExtrato() {
        setScreen(SCREEN_EXTRATO);
        // Works on an array copy of the list; because addExtrato inserts at index 0, rows come out
        // newest first.
        fillList(extratoList, extrato.toArray(new Entry[0]));
    }

    public final void refreshImpostos() {
        // A null accountData clears the list and leaves it empty.
        fillList(impostosList, accountData);
    }

    public final void fillList(LinearLayout list, Entry[] entries) {
        if (list == null) return;
        // Clearing first lets the list be refilled on every change without duplicate rows.
        list.removeAllViews();
        if (entries == null) return;
        for (Entry entry : entries) {
            TextView row = new TextView(activity);
            String date = entry.day + StringDecoder.decode("", "") + monthNames[entry.month - 1];
            row.setText(date + StringDecoder.decode("", "") + entry.description + StringDecoder.decode("", "")
                    + formatAmount(entry.amount));
            row.setTextColor(entry.amount < 0 ? 0xFFE5484D : 0xFF1F1F1F);
            list.addView(row);
        }
    }

    // ---- dados vindos do jogo (chamadas do motor, levadas à thread da interface) -----

    /** O jogo envia a conta do jogador: número próprio e saldo; a partir daí os impostos podem ser abertos. */
    public final void setConta(int account, long balance) {
        activity.runOnUiThread(() -> {
            pendingAmount = account;
            this.balance = balance;
            showBalance = true;
            // An empty array is set only when no taxes arrived yet, so taxes already received by
            // setImpostos are kept.
            if (accountData == null) accountData = new Entry[0];
            if (screenState == SCREEN_HOME) refreshHome();
        });
    }

    /** Um lançamento novo do extrato (o mais recente primeiro). */
    public final void addExtrato(String description, long amount, int day, int month) {
        activity.runOnUiThread(() -> {
            // Inserting at the front keeps the newest entry first; the list is redrawn only when
            // the statement screen is open.
            extrato.add(0, new Entry(description, amount, day, month));
            if (screenState == SCREEN_EXTRATO) fillList(extratoList, extrato.toArray(new Entry[0]));
        });
    }

    /** Os impostos devidos, em listas paralelas (a resposta ao BancoAppAcao 14). */
    public final void setImpostos(String[] descriptions, long[] amounts, int[] days, int[] months) {
        activity.runOnUiThread(() -> {
            // The length comes from descriptions, so amounts, days and months must each hold at
            // least that many items.
            Entry[] entries = new Entry[descriptions.length];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = new Entry(descriptions[i], amounts[i], days[i], months[i]);
            }
            accountData = entries;
            if (screenState == SCREEN_IMPOSTOS) refreshImpostos();
        });
    }

    /** A resposta do jogo a uma transferência (BancoAppAcao 12): aceita com o saldo novo, ou recusada. */
    public final void onTransferResult(boolean ok, long newBalance) {
        activity.runOnUiThread(() -> {
            // A result arriving when no transfer is waiting is ignored.
            if (countdownState != 1) return;
            countdownState = 0;
            handler.removeCallbacks(confirmTimeout);
            // On success the new balance is stored and the fields are cleared; the home text shows
            // it the next time setScreen shows the home screen. On refusal the typed values stay
            // so the player can correct them.
            if (ok) {
                balance = newBalance;
                resetInput();
            } else {
                refreshInputs();
            }
            showNotice(transferPanel, StringDecoder.decode("", ""), !ok);
        });
    }
}
