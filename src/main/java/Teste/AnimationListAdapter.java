/*
 * Binds animation entries to RecyclerView rows for the AnimationPanel passed to the constructor.
 * The panel's category, adapter, favorites, selectedId and emptyView are read here. updateItems
 * replaces the whole list and then sets the panel's empty view. Each bind styles its row from the
 * favorites and selectedId values at that moment. Clicks on the card and on the favorite label
 * both go to AnimationClickListener, with mode 0 for the card and 1 for the favorite label.
 */
package Teste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

import java.util.ArrayList;
import java.util.List;

public final class AnimationListAdapter extends RecyclerView.Adapter {
    public final ArrayList items = new ArrayList();
    public final AnimationPanel owner;

    public AnimationListAdapter(AnimationPanel animationPanel) {
        this.owner = animationPanel;
    }

    public final void updateItems(List list) {
        // The list is replaced, not merged, and notifyDataSetChanged rebinds every visible row
        // because no per-item change is reported.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        AnimationPanel animationPanel = this.owner;
        // The empty view is shown (0 is VISIBLE) only when the category is 0 and the panel
        // adapter's list is empty. Any other category hides it (8 is GONE) even with no items.
        boolean empty = animationPanel.category == 0 && animationPanel.adapter.items.size() == 0;
        animationPanel.emptyView.setVisibility(empty ? 0 : 8);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AnimationViewHolder holder = (AnimationViewHolder) viewHolder;
        AnimationItem entry = (AnimationItem) this.items.get(i);
        TextView idText = holder.idText;
        View card = holder.card;
        idText.setText(StringDecoder.decode("", "") + entry.id);
        holder.nameText.setText(entry.name);
        AnimationPanel animationPanel = this.owner;
        // The id is boxed to an Integer so the lookup matches the elements stored in favorites.
        boolean contains = animationPanel.favorites.contains(Integer.valueOf(entry.id));
        TextView favoriteText = holder.favoriteText;
        favoriteText.setText(contains ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        // Favorites and other entries get one of two fixed ARGB text colors.
        favoriteText.setTextColor(contains ? -14275 : -9736064);
        // Selection is matched by id, not position, so the highlight stays with the entry if the
        // list order changes.
        boolean selected = entry.id == animationPanel.selectedId;
        card.setBackgroundResource(selected ? R.drawable.anim_cartao_ativo_bg : R.drawable.anim_cartao_bg);
        holder.activeMarker.setVisibility(selected ? 0 : 8);
        // New listeners are made on each bind, so a recycled row never acts on the entry it showed
        // before.
        card.setOnClickListener(new AnimationClickListener(this, entry, 0));
        favoriteText.setOnClickListener(new AnimationClickListener(this, entry, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AnimationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_animacao, viewGroup, false));
    }
}
