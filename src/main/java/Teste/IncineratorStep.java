package Teste;

import android.view.View;

import com.telnonex.game.ui.PainelIncinerador;

// Incinerator steps: 2 hides the key once it has faded into the lock; 1 finishes (tells the game and closes the panel).
public final class IncineratorStep implements Runnable {
    public final int kind;
    public final PainelIncinerador panel;

    public IncineratorStep(PainelIncinerador panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.panel.IncineracaoConcluida();
                this.panel.fecharPainel();
                return;
            case 2:
                this.panel.imagemFogo.setVisibility(View.GONE);
                return;
        }
    }
}
