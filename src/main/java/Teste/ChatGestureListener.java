package Teste;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A tap on the chat's message list opens the chat input. */
public final class ChatGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ChatPanel panel;

    public ChatGestureListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!panel.chatOpen) {
            return false;
        }
        panel.inputOpen = true;
        panel.applyVisibility();
        return true;
    }
}
