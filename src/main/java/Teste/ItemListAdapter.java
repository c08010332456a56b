/*
 * Shows ItemEntry records in a RecyclerView using GarageRowHolder rows. The row at
 * selectedPosition is shown at full opacity and enlarged by 5%, and every other row is dimmed to
 * 70% at normal size. Each row's click is routed to PreviewRemoveListener in mode 0, with this
 * adapter and the row's holder.
 */
package Teste;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;

import java.util.ArrayList;

public final class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * This field starts null, so it must be assigned before the RecyclerView asks for a count or
     * binds a row.
     */
    public ArrayList items;
    public SelectionListener listener;
    public int selectedPosition;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GarageRowHolder holder = (GarageRowHolder) viewHolder;
        ItemEntry entry = (ItemEntry) this.items.get(i);
        holder.nameText.setText(entry.name);
        holder.iconView.setImageResource(entry.iconRes);
        // Decoded suffixes are appended to the value, detail and extra fields, and a decoded
        // prefix is put before the label.
        String valueSuffix = StringDecoder.decode("", "");
        holder.valueText.setText(entry.value + valueSuffix);
        String detailSuffix = StringDecoder.decode("", "");
        holder.detailText.setText(entry.detail + detailSuffix);
        String extraSuffix = StringDecoder.decode("", "");
        holder.extraText.setText(entry.extra + extraSuffix);
        String labelPrefix = StringDecoder.decode("", "");
        holder.labelText.setText(labelPrefix + entry.label);
        // Both branches set alpha and both scales because a recycled view may still carry the
        // selected styling from an earlier bind.
        if (i == this.selectedPosition) {
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setScaleX(1.05f);
            holder.itemView.setScaleY(1.05f);
        } else {
            holder.itemView.setAlpha(0.7f);
            holder.itemView.setScaleX(1.0f);
            holder.itemView.setScaleY(1.0f);
        }
        // A new listener is made on each bind, so each click is tied to this adapter and this
        // holder.
        holder.itemView.setOnClickListener(new PreviewRemoveListener(0, this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GarageRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grg, viewGroup, false));
    }
}
