/*
 * Defers a call that takes two ints and a string so it can be posted as a Runnable. Kind 0 passes
 * them with the target, as the activity, to the activity's static openRoupas; any other kind calls
 * open on a Roupas target.
 */
package Teste;

import com.telnonex.game.ui.Roupas;
import com.nvidia.devtech.NvEventQueueActivity;

/**
 * Deferred call carrying two ints and a string; {@link #kind} selects the callee.
 */
public final class ActivityCallRunnable implements Runnable {

    public final int kind;                 // 0=NvEventQueueActivity.r, other=Roupas.open
    public final Object target;            // NvEventQueueActivity or Roupas
    public final int firstArg;
    public final int secondArg;
    public final String text;

    /**
     * The arguments shift by one place: ff becomes firstArg and the parameter named firstArg
     * becomes secondArg, so callers pass values in that order.
     */
    public ActivityCallRunnable(Object source, int ff, int firstArg, String text, int kind) {
        this.kind = kind;
        this.target = source;
        this.firstArg = ff;
        this.secondArg = firstArg;
        this.text = text;
    }

    @Override
    public final void run() {
        // The target must be of the type its kind expects, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                NvEventQueueActivity.openRoupas(((NvEventQueueActivity) target), firstArg, secondArg, text);
                break;
            default:
                ((Roupas) target).open(firstArg, secondArg, text);
                break;
        }
    }
}
