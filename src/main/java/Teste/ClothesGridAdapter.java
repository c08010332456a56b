package Teste;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonex.game.ui.Roupas;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The wardrobe's item grid. A tap wears the item (code null = nothing on that part): in the shop modes
 * (makeup, tattoo, accessories) it goes into the cart, else it is chosen at once.
 */
public final class ClothesGridAdapter extends BaseAdapter {
    public final Roupas roupas;
    public final ArrayList<OptionEntry> options;

    public ClothesGridAdapter(Roupas roupas, ArrayList<OptionEntry> options) {
        this.roupas = roupas;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // the code worn on the entry's part once the cart is applied (null = none)
    public final String wornCode(String part) {
        VariantInfo info = roupas.pending.get(part);
        if (info != null) {
            return info.removed ? null : info.code;
        }
        return roupas.selected.get(part);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Roupas roupas = this.roupas;
        final OptionEntry entry = options.get(position);
        String worn = wornCode(entry.part);
        boolean active = entry.code == null ? worn == null : entry.code.equals(worn);

        LinearLayout cell = new LinearLayout(roupas.activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(roupas.dp(6), roupas.dp(6), roupas.dp(6), roupas.dp(6));
        cell.setBackground(roupas.createRoundedBackground(active ? 0x22FFFFFF : 0x0AFFFFFF, 1f, 12,
                active ? 0xFFEDE8DF : 0x1AFFFFFF));
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(roupas.activity);
        roupas.loadItemImage(image, entry.code == null ? null : roupas.currentOutfit().items.get(entry.code), 56);
        cell.addView(image, new LinearLayout.LayoutParams(roupas.dp(56), roupas.dp(56)));

        TextView label = roupas.createText(10, 0xFFEDE8DF, entry.label, active);
        label.setGravity(Gravity.CENTER);
        cell.addView(label);
        if (entry.price > 0) {
            TextView price = roupas.createText(10, 0x99EDE8DF,
                    String.format(Locale.US, StringDecoder.decode("", ""), entry.price), false);
            price.setGravity(Gravity.CENTER);
            cell.addView(price);
        }

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(entry);
            }
        });
        return cell;
    }

    public final void choose(OptionEntry entry) {
        Roupas roupas = this.roupas;
        if (roupas.isListMode()) {
            String current = roupas.selected.get(entry.part);
            boolean same = entry.code == null ? current == null : entry.code.equals(current);
            if (same) {
                // back to what the player already wears: nothing to buy for this part
                roupas.pending.remove(entry.part);
            } else {
                VariantInfo info = new VariantInfo();
                info.code = entry.code;
                info.part = entry.part;
                info.label = entry.label;
                info.price = entry.price;
                info.removed = entry.code == null;
                roupas.pending.put(entry.part, info);
            }
        } else if (entry.code == null) {
            roupas.refreshSelection(entry.part);
        } else {
            roupas.addSelection(entry.code);
        }
        roupas.refreshCounts();
        roupas.rebuildContent();
        roupas.sendPreviewState();
    }
}
