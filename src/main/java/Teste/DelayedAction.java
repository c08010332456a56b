package Teste;

import com.nvidia.devtech.NvEventQueueActivity;
import android.view.ViewGroup;
import android.view.View;

import com.telnonex.game.ui.ConsertoMotorView;
import com.telnonex.game.ui.CurarMachucado;
import com.telnonex.game.ui.DesmancheView;
import com.telnonex.game.ui.Dinamitar;
import com.telnonex.game.ui.GiroflexPainel;
import com.telnonex.game.ui.Roupas;

/**
 * A step a panel posts to run later (Handler.postDelayed or an animation's end action); {@link #kind} selects the step.
 */
public final class DelayedAction implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10:
                // ConsertoMotorView.showFlash: the flash is over, redraw without it
                ((ConsertoMotorView) target).invalidate();
                return;
            case 11: {
                // CurarMachucado: a step is complete; go to the next one, or the treatment is done after the last (4)
                CurarMachucado cura = (CurarMachucado) target;
                if (cura.stage < 4) {
                    cura.stage++;
                    cura.updateStage();
                    return;
                }
                CurarMachucado.active = false;
                if (cura.pulseAnimator != null) {
                    cura.pulseAnimator.cancel();
                }
                NvEventQueueActivity.getInstance().togglePlayer(0);
                ViewUtils.fadeOut(cura.overlay, true);
                if (cura.panel != null) {
                    ViewGroup parent = (ViewGroup) cura.panel.getParent();
                    if (parent != null) parent.removeView(cura.panel);
                    cura.panel = null;
                }
                if (cura.treatmentType == 1) {
                    cura.FinalizouCuraCabeca();
                } else if (cura.treatmentType == 3) {
                    cura.FinalizouCuraPerna();
                } else {
                    cura.FinalizouCuraBraco();
                }
                return;
            }
            case 12:
                // DesmancheView: the screw flash is over, redraw without it
                ((DesmancheView) target).invalidate();
                return;
            case 13: {
                // Dinamitar: the fuse has burnt down
                Dinamitar dinamitar = (Dinamitar) target;
                dinamitar.overlayView.setVisibility(View.GONE);
                NvEventQueueActivity.getInstance().togglePlayer(0);
                ViewUtils.fadeOut(dinamitar.explosionLayout, true);
                ViewGroup parent = (ViewGroup) dinamitar.rootLayout.getParent();
                if (parent != null) parent.removeView(dinamitar.rootLayout);
                Dinamitar.exploded = false;
                dinamitar.Dinamitou();
                return;
            }
            case 20:
                // GiroflexPainel.adjustVolume: hide the volume label again
                ((GiroflexPainel) target).volumeText.setVisibility(View.GONE);
                return;
            case 27:
                // Roupas.showToast: the toast has faded out
                ((Roupas) target).toastView.setVisibility(View.GONE);
                return;
        }
    }
}
