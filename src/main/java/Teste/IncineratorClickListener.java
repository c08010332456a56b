/*
 * Click handler that moves the incinerator panel through its stages, with one listener per
 * control. Action 0 works only in stage 2: it moves to stage 3, swaps the ash image to the
 * lever-on drawable, rewrites the temperature, progress and status texts, and hands clickability
 * from the ash image to the smoke image. Any other action works only in stage 3: it disables the
 * smoke image, rewrites the texts and posts an IncineratorStep onto the background layout 400 ms
 * later.
 */
package Teste;

import android.view.View;

import com.telnonex.game.R;
import com.telnonex.game.ui.PainelIncinerador;

public final class IncineratorClickListener implements View.OnClickListener {

    /**
     * 0 selects the stage-2 handler; every other value selects the stage-3 handler.
     */
    public final int action;

    public final PainelIncinerador panel;

    public IncineratorClickListener(PainelIncinerador incinerador , int action) {
        this.action = action;
        this.panel = incinerador;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (panel.etapa == 2) {
                    panel.imagemCinzas.setBackgroundResource(R.drawable.alavancaon);
                    panel.etapa = 3;
                    panel.textoTemperatura.setText(StringDecoder.decode("", ""));
                    panel.textoProgresso.setText(StringDecoder.decode("", ""));
                    panel.textoStatus.setText(StringDecoder.decode("", ""));
                    panel.imagemCinzas.setClickable(false);
                    panel.imagemFumaca.setClickable(true);
                }
                break;

            default:
                // The stage number stays at 3 here; the IncineratorStep posted below carries the
                // sequence on.
                if (panel.etapa == 3) {
                    panel.imagemFumaca.setClickable(false);
                    panel.textoTemperatura.setText(StringDecoder.decode("", ""));
                    panel.textoProgresso.setText(StringDecoder.decode("", ""));
                    panel.textoStatus.setText("");
                    panel.layoutFundo.postDelayed(new IncineratorStep(panel,1), 400);
                }
                break;
        }
    }
}
