/*
 * Routes taps on the greenhouse care screen to Estufa, acting on the pot in estufa.selectedSlot;
 * the close path also removes the care layout and clears the static open flag.
 */
package Teste;

import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.ui.Estufa;

// Greenhouse care screen: 4 close, 5 buy the UV upgrade, 6 water the plant (all for the pot being cared for).
public final class EstufaClickListener implements View.OnClickListener {
    public final int kind;
    public final Estufa estufa;

    public EstufaClickListener(Estufa estufa, int kind) {
        this.kind = kind;
        this.estufa = estufa;
    }

    @Override
    public final void onClick(View view) {
        Estufa estufa = this.estufa;
        switch (this.kind) {
            case 4:
                // Closing runs only while the care screen is flagged open, so a second close tap
                // does nothing.
                if (!Estufa.sCareOpen) return;
                estufa.FecharCuidar(estufa.selectedSlot);
                NvEventQueueActivity.getInstance().togglePlayer(0);
                ViewUtils.fadeOut(estufa.careLayout, true);
                // The layout is detached and its reference cleared, and sCareOpen is reset, so the
                // next kind-4 tap returns early.
                ViewGroup parent = (ViewGroup) estufa.careLayout.getParent();
                if (parent != null) parent.removeView(estufa.careLayout);
                estufa.careLayout = null;
                Estufa.sCareOpen = false;
                return;
            case 5:
                estufa.UpgradeUV(estufa.selectedSlot);
                return;
            // Every kind other than 4 and 5 waters the plant.
            default:
                estufa.RegarMuda(estufa.selectedSlot);
                return;
        }
    }
}
