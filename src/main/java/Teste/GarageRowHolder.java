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
        this.nameText = (TextView) itemView.findViewById(R.id.grg_nome);
        this.iconView = (ImageView) itemView.findViewById(R.id.grg_icone);
        this.valueText = (TextView) itemView.findViewById(R.id.grg_valor);
        this.detailText = (TextView) itemView.findViewById(R.id.grg_detalhe);
        this.extraText = (TextView) itemView.findViewById(R.id.grg_extra);
        this.labelText = (TextView) itemView.findViewById(R.id.grg_rotulo);
    }
}
