/*
 * A task that closes the job agency on the UI thread. It toggles the player with 0, fades the
 * content out, and detaches the main layout from its parent.
 */
package Teste;

import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.ui.AgenciaActivity;

// Closes the job agency on the UI thread.
public final class AgenciaAction implements Runnable {
    public final int kind;
    public final AgenciaActivity agencia;

    public AgenciaAction(AgenciaActivity agencia, int kind) {
        this.kind = kind;
        this.agencia = agencia;
    }

    @Override
    public final void run() {
        AgenciaActivity agencia = this.agencia;
        NvEventQueueActivity.getInstance().togglePlayer(0);
        ViewUtils.fadeOut(agencia.contentLayout, true);
        if (agencia.mainLayout != null) {
            ViewGroup parent = (ViewGroup) agencia.mainLayout.getParent();
            if (parent != null) parent.removeView(agencia.mainLayout);
            // The reference is cleared after removal, so a second run skips the detach step and
            // only repeats the toggle and the fade.
            agencia.mainLayout = null;
        }
    }
}
