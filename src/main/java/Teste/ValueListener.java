/*
 * Handles the wardrobe level slider: a value outside 1..palette count calls refreshSelection on
 * the part of the first palette product found in the current outfit, otherwise the first product
 * of palette value-1 is selected; content is then rebuilt and preview state sent.
 */
package Teste;

import java.util.ArrayList;

import com.telnonex.game.ui.Roupas;

/** Wardrobe palette level slider (kind 18): 0 takes the product off, n picks the first product of level n. */
public final class ValueListener implements SeekCallback {
    public final int kind;
    public final Roupas roupas;
    public final SlotData slot;

    public ValueListener(int kind, Roupas roupas, SlotData slot) {
        this.kind = kind;
        this.roupas = roupas;
        this.slot = slot;
    }

    @Override
    public final void onValue(int value) {
        Roupas roupas = this.roupas;
        // Example: with 3 palettes, 0 and 4 take the first branch, while 2 selects from
        // palettes.get(1).
        if (value <= 0 || value > slot.palettes.size()) {
            // take off the part the palettes' products go on
            for (ArrayList<String[]> palette : slot.palettes) {
                for (String[] product : palette) {
                    ItemInfo item = roupas.currentOutfit().items.get(product[0]);
                    if (item != null) {
                        roupas.refreshSelection(item.part);
                        roupas.rebuildContent();
                        roupas.sendPreviewState();
                        // Returns on the first match so the rebuild and send below are not
                        // repeated; with no match it falls through to them.
                        return;
                    }
                }
            }
        } else {
            ArrayList<String[]> palette = slot.palettes.get(value - 1);
            if (!palette.isEmpty()) {
                roupas.addSelection(palette.get(0)[0]);
            }
        }
        roupas.rebuildContent();
        roupas.sendPreviewState();
    }
}
