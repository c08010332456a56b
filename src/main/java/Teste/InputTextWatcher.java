/*
 * Reacts to text edits on the owning screen. In mode 0 it sends a typing signal for the open chat
 * at most once every two seconds. In any other mode it turns the text into a trimmed, lowercase
 * search query and refreshes the filtered contact list and its count. The before and after
 * callbacks do nothing.
 */
package Teste;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnonex.game.ui.zap.Whatsapp;

import java.util.Locale;

/**
 * TextWatcher compartilhado da tela do Whatsapp.
 * mode: 0 = digitando, demais valores = busca de contatos
 */
public final class InputTextWatcher implements TextWatcher {
    private static final long TYPING_THROTTLE_MS = 2000L;

    public final Whatsapp whatsapp;
    public final int mode;

    public InputTextWatcher(Whatsapp whatsapp, int mode) {
        this.whatsapp = whatsapp;
        this.mode = mode;
    }

    private void onBeforeEditHook(Editable s) {
    }

    private void onAfterEditHook(Editable s) {
    }

    private void onBeforeChangeHook(CharSequence s, int start, int count, int after) {
    }

    private void onChangeHook(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // mode 0: detecção de digitação
                if (whatsapp.currentChatId.isEmpty() || s.length() == 0) return;
                long now = System.currentTimeMillis();
                // audioStartTime serves as the time of the last signal: if it is 10000 ms, an edit
                // at 11500 is ignored, while one at 12000 sends the signal and stores 12000.
                if (now - whatsapp.audioStartTime >= TYPING_THROTTLE_MS) {
                    whatsapp.audioStartTime = now;
                    whatsapp.ZapDigitando(whatsapp.currentChatId);
                }
                break;
            default:
                // demais modos: busca de contatos
                String text = s.toString();
                // Trimmed and lowercased with the default locale before filtering, so " ABC "
                // becomes the query "abc".
                whatsapp.searchAdapter.query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
                whatsapp.searchAdapter.applyFilter();
                whatsapp.updateContactCount();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {

        }
    }
}
