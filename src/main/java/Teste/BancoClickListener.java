/*
 * Routes a click to a Banco according to the index fixed at construction. Indices 0, 1 and 2 call
 * ClicouBando with 1, 2 and 3, and index 4 calls PegarDinCoin. Any other index closes the bank UI,
 * but only while the static Banco.isOpen flag is set. Closing calls togglePlayer(0), fades out the
 * secondary panel, detaches and clears the main panel, then resets the flag.
 */
package Teste;

import android.view.View;
import android.view.ViewGroup;

import com.telnonex.game.ui.Banco;
import com.nvidia.devtech.NvEventQueueActivity;

public final class BancoClickListener implements View.OnClickListener {
    public final int index;
    public final Banco banco;


    public BancoClickListener(Banco banco, int index) {
        this.index = index;
        this.banco = banco;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.banco.ClicouBando(1);
                return;
            case 1:
                this.banco.ClicouBando(2);
                return;
            case 2:
                this.banco.ClicouBando(3);
                return;
            case 4:
                this.banco.PegarDinCoin();
                return;
            // Index 3 and every value other than 0, 1, 2 and 4 land here.
            default:
                Banco banco = this.banco;
                banco.getClass();
                if (Banco.isOpen) {
                    NvEventQueueActivity.getInstance().togglePlayer(0);
                    ViewUtils.fadeOut(banco.secondaryPanel, true);
                    View mainPanel = banco.mainPanel;
                    if (mainPanel != null) {
                        ViewGroup viewGroup = (ViewGroup) mainPanel.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeView(banco.mainPanel);
                        }
                        // Clearing the reference makes a later close skip the detach step.
                        banco.mainPanel = null;
                    }
                    Banco.isOpen = false;
                    return;
                }
                return;
        }
    }
}
