/*
 * Each wardrobe button gets one of these with its position and kind. A tap writes the position
 * into the matching index of the Roupas screen, then rebuilds the screen's content and sends the
 * preview state.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.Roupas;

/** Wardrobe taps with an index: 0 a slot, 1 a product chip, 2 a variant chip, 3 a skin colour swatch. */
public final class IndexClickListener implements View.OnClickListener {
    public final Roupas roupas;
    public final int index;
    public final int kind;

    public IndexClickListener(Roupas roupas, int index, int kind) {
        this.roupas = roupas;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Roupas roupas = this.roupas;
        switch (kind) {
            case 0:
                // Choosing a new slot also puts variantIndex back to 0, so a variant position
                // chosen under the earlier slot does not carry over.
                roupas.slotIndex = index;
                roupas.variantIndex = 0;
                break;
            case 1:
            case 2:
                roupas.variantIndex = index;
                break;
            case 3:
                roupas.colorIndex = index;
                break;
            default:
                return;
        }
        roupas.rebuildContent();
        roupas.sendPreviewState();
    }
}
