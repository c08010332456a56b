/*
 * Runs once the escape ends, acts only while the Galinha game is still playing, and refreshes its
 * labels afterwards.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.Galinha;

// End of the chicken's escape: hides the chicken and shows the eggs to collect.
public final class GalinhaEndAction implements Runnable {
    public final int kind;
    public final Galinha galinha;

    public GalinhaEndAction(Galinha galinha, int kind) {
        this.kind = kind;
        this.galinha = galinha;
    }

    @Override
    public final void run() {
        Galinha galinha = this.galinha;
        // A game that stopped before this ran keeps its views as they are.
        if (!galinha.playing) return;
        galinha.chickenImage.setVisibility(View.GONE);
        galinha.eggLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < galinha.eggViews.length; i++) {
            // Empty slots and eggs already collected are skipped, so collected eggs are not shown
            // again.
            if (galinha.eggViews[i] != null && !galinha.eggCollected[i]) {
                galinha.eggViews[i].setVisibility(View.VISIBLE);
            }
        }
        galinha.updateLabels();
    }
}
