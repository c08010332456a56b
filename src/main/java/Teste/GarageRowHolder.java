/*
 * Holds the six views of one garage row, looked up once when the holder is built, so binding a row
 * needs no further layout searches.
 */
package Teste;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

// Views of one garage row (R.layout.item_grg, ItemListAdapter).
public final class GarageRowHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView iconView;
    public final TextView valueText;
    public final TextView detailText;
    public final TextView extraText;
    public final TextView labelText;

    public GarageRowHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the row has no view with the id, so every field depends
        // on the row layout having all six ids.
        this.nameText = itemView.findViewById(R.id.grg_nome);
        this.iconView = itemView.findViewById(R.id.grg_icone);
        this.valueText = itemView.findViewById(R.id.grg_valor);
        this.detailText = itemView.findViewById(R.id.grg_detalhe);
        this.extraText = itemView.findViewById(R.id.grg_extra);
        this.labelText = itemView.findViewById(R.id.grg_rotulo);
    }
}
