/*
 * Click handler for the driving test, chosen by kind. Kind 2 changes the selected answer and
 * redraws the options. Any other kind hides the result panel, updates visibility and passes value
 * to aeAcao.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.AutoescolaProva;

// Driving test: 0/1 the result panel's secondary/primary button (sends its command), 2 picks answer option {@code value}.
public final class OptionAction implements View.OnClickListener {
    public final int kind;
    public final int value;
    public final AutoescolaProva prova;

    public OptionAction(AutoescolaProva prova, int value, int kind) {
        this.kind = kind;
        this.value = value;
        this.prova = prova;
    }

    @Override
    public final void onClick(View view) {
        AutoescolaProva prova = this.prova;
        switch (this.kind) {
            case 2:
                // While the test is locked, option taps are ignored, so the chosen answer cannot
                // change.
                if (prova.locked) return;
                prova.selectedIndex = this.value;
                prova.refreshOptions();
                return;
            // Every kind other than 2 lands here, not just 0 and 1; value is sent to aeAcao with 0
            // as the second argument.
            default:
                prova.resultPanel.setVisibility(View.GONE);
                prova.updateVisibility();
                AutoescolaProva.aeAcao(this.value, 0);
                return;
        }
    }
}
