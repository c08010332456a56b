/*
 * While a keypad arrow is held, sends its index to the RadioComunicador listener and posts itself
 * again on the view after pendingHoldDelay ms.
 */
package Teste;

import com.telnonex.game.ui.RadioComunicador;

/** Repeats the held arrow key of the radio's keypad. */
public final class KeyRepeatTask implements Runnable {
    public final RadioVolumeView view;
    public final int kind;

    public KeyRepeatTask(RadioVolumeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RadioVolumeView view = this.view;
        // An index below 16 or a missing listener ends the repeat, because the task then returns
        // without posting itself again.
        if (view.highlightedIndex < 16 || view.listener == null) {
            return;
        }
        ((RadioComunicador) view.listener).onKey(view.highlightedIndex);
        view.postDelayed(this, view.pendingHoldDelay);
    }
}
