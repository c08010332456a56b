/*
 * A Runnable that hides the prova's toast and then has the prova recompute its visibility; kind is
 * stored but run never reads it.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.AutoescolaProva;

// Hides the driving-test toast when its time is up.
public final class DismissAction implements Runnable {
    public final int kind;
    public final AutoescolaProva prova;

    public DismissAction(AutoescolaProva prova, int kind) {
        this.kind = kind;
        this.prova = prova;
    }

    @Override
    public final void run() {
        AutoescolaProva prova = this.prova;
        // Does nothing when no toast exists.
        if (prova.toast == null) return;
        prova.toast.setVisibility(View.GONE);
        prova.updateVisibility();
    }
}
