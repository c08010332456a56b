/*
 * A click listener that acts on the panel owning the adapter. Kind 0 marks the item as selected,
 * sends the engine a command that ends with the item's id, and hides the panel. Any other kind
 * toggles the id in the favourites, writes them to preferences as one joined string, and refreshes
 * the list.
 */
package Teste;

import android.view.View;

import java.nio.charset.StandardCharsets;

// Clicks on an animation card: 0 plays the animation (and closes the panel), 1 adds or removes it from the favourites.
public final class AnimationClickListener implements View.OnClickListener {
    public final int kind;
    public final AnimationListAdapter adapter;
    public final AnimationItem item;

    public AnimationClickListener(AnimationListAdapter adapter, AnimationItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AnimationPanel panel = this.adapter.owner;
        if (this.kind == 0) {
            panel.selectedId = this.item.id;
            this.adapter.notifyDataSetChanged();
            panel.updateStopAlpha();
            // The command is a decoded prefix followed by the decimal id, sent as UTF-8 bytes.
            panel.radialMenu.sendCommand((StringDecoder.decode("", "") + this.item.id).getBytes(StandardCharsets.UTF_8));
            panel.hidePanel();
            return;
        }
        Integer id = Integer.valueOf(this.item.id);
        // remove returns false when the id was not a favourite, so a single call both removes and
        // adds.
        if (!panel.favorites.remove(id)) {
            panel.favorites.add(id);
        }
        StringBuilder saved = new StringBuilder();
        for (Object favorite : panel.favorites) {
            // The separator goes only between entries, so no separator appears before the first
            // entry or after the last.
            if (saved.length() > 0) {
                saved.append(StringDecoder.decode("", ""));
            }
            saved.append(favorite);
        }
        panel.prefs.edit().putString(AnimationPanel.PREF_KEY_FAVORITES, saved.toString()).apply();
        // In category 0 the list is fetched again with getAnimationsByCategory(0). In any other
        // category the same items are only redrawn.
        if (panel.category == 0) {
            this.adapter.updateItems(panel.getAnimationsByCategory(0));
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }
}
