package Teste;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonex.game.ui.Estufa;

/**
 * A bud tile of the greenhouse: in the breeding screen it goes into the selected slot (its icon is shown there);
 * in the care screen it is planted in the pot being cared for. Its count goes down by one.
 */
public final class BudClickListener implements View.OnClickListener {
    public final Estufa estufa;
    public final int budSlot;
    public final int iconRes;

    public BudClickListener(Estufa estufa, int budSlot, int iconRes) {
        this.estufa = estufa;
        this.budSlot = budSlot;
        this.iconRes = iconRes;
    }

    @Override
    public final void onClick(View view) {
        Estufa estufa = this.estufa;
        int slot = estufa.selectedSlot;
        if (slot < 0) return;
        if (Estufa.sBreedingOpen) {
            estufa.ColocarBudSlot(slot, budSlot);
            ImageView icon = slot == 0 ? estufa.slotIcon1 : slot == 1 ? estufa.slotIcon2 : estufa.slotIcon3;
            if (icon != null) icon.setImageResource(iconRes);
        } else if (Estufa.sCareOpen) {
            estufa.PlantarMuda(slot, budSlot);
        } else {
            return;
        }
        Integer count = (Integer) estufa.budCounts.get(budSlot);
        int left = count == null ? 0 : count - 1;
        if (left > 0) {
            estufa.budCounts.put(budSlot, left);
            TextView label = (TextView) estufa.budLabels.get(budSlot);
            if (label != null) label.setText(StringDecoder.decode("", "") + left);
        } else {
            estufa.budCounts.remove(budSlot);
            estufa.budLabels.remove(budSlot);
            View tile = (View) estufa.budLayouts.remove(budSlot);
            if (tile != null) estufa.budsList.removeView(tile);
        }
    }
}
