package Teste;

import com.telnonex.game.ui.zap.Whatsapp;

/** Runnables that carry an index; one case per kind their creators pass. */
public final class HideRunnable implements Runnable {
    public final Object target;
    public final int index;
    public final int kind;

    public HideRunnable(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // Whatsapp: a chat-list filter tab tapped
                ((Whatsapp) target).updateFilterTabs(index);
                return;
            default:
        }
    }
}
