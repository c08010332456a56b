/*
 * A view holder that finds the child views of one animation card once, so each bind can reuse them
 * without searching again.
 */
package Teste;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

// Views of one item_animacao card.
public final class AnimationViewHolder extends RecyclerView.ViewHolder {
    public final TextView idText;
    public final TextView nameText;
    public final TextView favoriteText;
    public final View card;
    public final View activeMarker;

    public AnimationViewHolder(View view) {
        super(view);
        // findViewById returns null for an id missing from the inflated layout. Any code that uses
        // these fields depends on the card layout defining all five ids.
        this.card = view.findViewById(R.id.anim_item_cartao);
        this.idText = view.findViewById(R.id.anim_item_id);
        this.nameText = view.findViewById(R.id.anim_item_nome);
        this.favoriteText = view.findViewById(R.id.anim_item_favorito);
        this.activeMarker = view.findViewById(R.id.anim_item_marcador);
    }
}
