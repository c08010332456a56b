package Teste;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action key in the chat: kind 0 sends the message input, kind 1 adds the new shortcut. */
public final class ChatEditorListener implements TextView.OnEditorActionListener {

    public final ChatPanel panel;
    public final int kind;

    public ChatEditorListener(ChatPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 0) {
            panel.sendInput();
        } else {
            ChatPanel.addShortcut(panel);
        }
        return true;
    }
}
