/*
 * Sends the messenger's typed message whenever the input's keyboard action fires, whatever the
 * action id or key event.
 */
package Teste;

import android.view.KeyEvent;
import android.widget.TextView;

import com.telnonex.game.ui.zap.Whatsapp;

/** Keyboard action of the messenger's input (kind 2): send the typed message. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Whatsapp whatsapp;
    public final int kind;

    public EditorActionListener(Whatsapp whatsapp, int kind) {
        this.whatsapp = whatsapp;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Whatsapp.sendMessage(whatsapp);
        // True marks the action as handled, so the platform does no default action for it.
        return true;
    }
}
