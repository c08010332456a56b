/*
 * Finds the row's name, rank and two action-icon views once, when the holder is built. Binding a
 * row then reuses these references instead of searching the view tree each time.
 */
package Teste;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

// Views of one org_item row.
public final class OrgViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView rankText;
    public final View firstActionIcon;
    public final View secondActionIcon;
    public final View rowView;

    public OrgViewHolder(View view) {
        super(view);
        // The inflated row itself is kept so whole-row clicks can be attached to it.
        this.rowView = view;
        this.nameText = view.findViewById(R.id.org_item_nome);
        this.rankText = view.findViewById(R.id.org_item_cargo);
        this.firstActionIcon = view.findViewById(R.id.org_item_acao1);
        this.secondActionIcon = view.findViewById(R.id.org_item_acao2);
    }
}
