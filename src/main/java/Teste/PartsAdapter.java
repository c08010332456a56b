/*
 * Builds one cell per level of the current category, with the count and level data taken from
 * UpgradeTable. Cells are created in code at density-scaled sizes. Binding shows an icon or a
 * colour swatch, highlights the equipped, bonus and selected levels, and makes a tap call select.
 * select stores the level on the OficinaTunagem owner, rebinds all cells, starts the category's
 * preview and refreshes the buy button.
 */
package Teste;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.ui.oficina.OficinaTunagem;

/** The workshop's horizontal strip of the selected category's levels; a tap previews that level. */
public class PartsAdapter extends RecyclerView.Adapter<PartsAdapter.Holder> {
    public final Activity activity;
    public final ListenerHolder listener;
    /**
     * Index into UpgradeTable's per-category data; changing it also changes the item count, so the
     * adapter must be notified afterwards.
     */
    public int category;
    public int selectedLevel;
    public int equippedLevel;
    /**
     * -1 matches no position, so no cell gets the bonus highlight until a real level is set.
     */
    public int bonusLevel = -1;

    public PartsAdapter(Activity activity, ListenerHolder listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(LinearLayout cell, ImageView icon, TextView name) {
            super(cell);
            this.icon = icon;
            this.name = name;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // Sizes are in dp: at density 2.0 the padding is 8 px, the cell 144 px wide and the icon
        // 72 px square.
        int pad = Math.round(4 * density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new RecyclerView.LayoutParams(Math.round(72 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(activity);
        int size = Math.round(36 * density);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setTextSize(8);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        return new Holder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position and level are the same index; this final copy is what the click listener
        // captures.
        final int level = position;
        PartStats stats = UpgradeTable.getLevel(category, level);
        int iconId = UpgradeTable.partIconIds[category];
        // A category with an icon id shows that image on a transparent background. With id 0 it
        // shows the level's own colour, or faint white when there are no stats or the colour is 0.
        if (iconId != 0) {
            holder.icon.setImageResource(iconId);
            holder.icon.setBackgroundColor(0x00000000);
        } else {
            holder.icon.setImageDrawable(null);
            holder.icon.setBackgroundColor(stats != null && stats.color != 0 ? stats.color : 0x33FFFFFF);
        }
        holder.name.setText(stats != null ? stats.name : "");
        // Equipped and bonus levels share the amber text, while the selected level gets the light
        // background, so one cell can show both.
        holder.name.setTextColor(level == equippedLevel || level == bonusLevel ? 0xFFFFB300 : 0xFFFFFFFF);
        holder.itemView.setBackgroundColor(level == selectedLevel ? 0x44FFFFFF : 0x00000000);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(level);
            }
        });
    }

    // a level tapped: it becomes the one to buy or equip, and the car shows it
    public final void select(int level) {
        OficinaTunagem ui = (OficinaTunagem) listener.owner;
        int part = category;
        // The tapped level is stored in the screen's partMaxLevels entry for this category before
        // any preview runs.
        ui.partMaxLevels[part] = level;
        selectedLevel = level;
        // Rebinds every cell, so the previously selected cell loses its background and the new one
        // gains it.
        notifyDataSetChanged();
        switch (part) {
            case 0:
                ui.previewPintura(level);
                break;
            case 6:
                ui.previewPlotagem(level);
                break;
            case 7:
                ui.previewNeon(level, ui.neonSide, ui.neonColor);
                break;
            case 8:
                ui.previewRoda(level, ui.wheelColor);
                break;
            // Categories other than 0, 6, 7 and 8 get no preview; only the selection and the buy
            // button change.
            default:
        }
        ui.refreshBuyButton();
    }

    @Override
    public int getItemCount() {
        // The count follows category, so switching category without notifying the adapter leaves a
        // stale count.
        return UpgradeTable.getLevelCount(category);
    }
}
