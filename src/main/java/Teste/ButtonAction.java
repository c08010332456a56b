package Teste;

import android.view.View;

import com.telnonex.game.ui.AutoescolaProva;

// Buttons of the driving test: 0 help, 1 confirm the chosen option, 2 skip (header).
public final class ButtonAction implements View.OnClickListener {
    // Action codes sent to the engine through aeAcao; the repo holds no other use of them
    public static final int ACTION_HELP = 1;
    public static final int ACTION_CONFIRM = 2;
    public static final int ACTION_SKIP = 3;

    public final int kind;
    public final AutoescolaProva prova;

    public ButtonAction(AutoescolaProva prova, int kind) {
        this.kind = kind;
        this.prova = prova;
    }

    @Override
    public final void onClick(View view) {
        AutoescolaProva prova = this.prova;
        switch (this.kind) {
            case 0:
                if (prova.locked) return;
                AutoescolaProva.aeAcao(ACTION_HELP, 0);
                return;
            case 1:
                if (prova.locked || prova.selectedIndex < 0) return;
                prova.locked = true;
                prova.refreshOptions();
                AutoescolaProva.aeAcao(ACTION_CONFIRM, prova.selectedIndex);
                return;
            default:
                AutoescolaProva.aeAcao(ACTION_SKIP, 0);
                return;
        }
    }
}
