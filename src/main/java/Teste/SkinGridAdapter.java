/*
 * Builds the skin shop's grid cells for one weapon group. Each entry in variants is a SkinVariant
 * or null, and null stands for the weapon's own look under variant id 0. getView builds each cell
 * with an image, a name and a price line. The cell is styled as active when the screen's selected
 * variant for group.id equals that id. A tap selects the variant on the screen and refreshes the
 * grid.
 */
package Teste;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonex.game.ui.SkinsArmas;

import java.util.ArrayList;

/** The skin shop's two-column grid of one weapon's skins (null = the weapon's own look); a tap selects the skin. */
public final class SkinGridAdapter extends BaseAdapter {
    public final SkinsArmas screen;
    public final ArrayList variants;
    public final WeaponGroup group;

    public SkinGridAdapter(SkinsArmas screen, ArrayList variants, WeaponGroup group) {
        this.screen = screen;
        this.variants = variants;
        this.group = group;
    }

    @Override
    public int getCount() {
        return variants.size();
    }

    @Override
    public Object getItem(int position) {
        return variants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkinsArmas screen = this.screen;
        SkinVariant variant = (SkinVariant) variants.get(position);
        // Null maps to id 0, so the weapon's own look is checked for selection and ownership as
        // variant 0. For example, if getSelectedVariant returns 0, the null cell is the active
        // one.
        final int variantId = variant == null ? 0 : variant.id;
        boolean active = screen.getSelectedVariant(group.id) == variantId;

        // convertView is ignored and a new cell is built on every call, so each refresh recreates
        // all the views.
        LinearLayout cell = new LinearLayout(screen.activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(screen.dp(8.0F), screen.dp(8.0F), screen.dp(8.0F), screen.dp(8.0F));
        // Only the background, plus the flag passed to createText for the name, differs between
        // the active cell and the rest.
        cell.setBackground(active
                ? screen.createBackground(587202559, 1.0F, 12, -1185569)
                : screen.createBackground(184549375, 1.0F, 12, 452984831));
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(screen.activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image URL is the decoded prefix joined with the variant's imageUrl, or the group's
        // for the null entry. The decode size is capped at 120×60 dp, which fits the 60 dp image
        // row.
        Glide.with(image)
                .load(Uri.parse(StringDecoder.decode("", "") + (variant == null ? group.imageUrl : variant.imageUrl)))
                .override(screen.dp(120.0F), screen.dp(60.0F))
                .fitCenter()
                .into(image);
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screen.dp(60.0F)));

        TextView name = screen.createText(11, -1185569,
                variant == null ? group.name : variant.name, active);
        name.setGravity(Gravity.CENTER);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // An owned variant shows a fixed decoded label in its own colour instead of a price.
        // Otherwise the price is formatted with the highlighted flag, which also picks the text
        // colour.
        boolean owned = screen.isVariantOwned(group.id, variantId);
        TextView price = screen.createText(10, owned ? -1712461601 : variant.highlighted ? -801777 : -4676998,
                owned ? StringDecoder.decode("", "") : SkinsArmas.formatCount(variant.price, variant.highlighted), false);
        price.setGravity(Gravity.CENTER);
        cell.addView(price, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // variantId is captured when the cell is built. notifyDataSetChanged rebuilds
                // every cell, so the active background moves to the tapped one.
                SkinGridAdapter.this.screen.selectVariant(group, variantId);
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
