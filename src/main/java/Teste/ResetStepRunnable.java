/*
 * Closes the driving-school menu. It hands control back to the player, fades out the second layout
 * and detaches the first layout from its parent.
 */
package Teste;

import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.ui.Autoescola;

// Closes the driving-school menu on the UI thread (posted by Autoescola.hide()).
public final class ResetStepRunnable implements Runnable {
    public final int kind;
    public final Autoescola autoescola;

    public ResetStepRunnable(Autoescola autoescola, int kind) {
        this.kind = kind;
        this.autoescola = autoescola;
    }

    @Override
    public final void run() {
        Autoescola autoescola = this.autoescola;
        // Control goes back to the player before the menu views are removed.
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(autoescola.secondLayout, true);
        View root = autoescola.firstLayout;
        // The layout is detached and the field cleared, so a second run finds null and skips the
        // removal.
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
            autoescola.firstLayout = null;
        }
    }
}
