/*
 * Handles clicks for several screens, with the kind choosing the action and first and second
 * holding its objects. Kind 0 moves the garage list selection, kind 3 closes the shop overlay
 * after a press animation, kind 5 animates a key then runs its action, and kind 9 removes a weapon
 * skin from the cart. Any other kind does nothing.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.LojaVip;
import com.telnonex.game.ui.SkinsArmas;

// Click listener with a kind; kind 0: picks a row of the garage list (ItemListAdapter, its row holder).
public final class PreviewRemoveListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PreviewRemoveListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ItemListAdapter adapter = (ItemListAdapter) this.first;
                int position = ((GarageRowHolder) this.second).getAdapterPosition();
                // A row holder reports -1 when it is no longer bound to a position, so the click
                // is ignored.
                if (position == -1) return;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                // Both rows are notified so the old selection redraws unselected and the new one
                // redraws selected.
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(position);
                if (adapter.listener != null) adapter.listener.onItemSelected(position);
                return;
            }
            case 3: {
                // Loja VIP: the overlay's close button
                final LojaVip lojaVip = (LojaVip) this.first;
                LojaVip.animatePress((View) this.second, new Runnable() {
                    @Override
                    public void run() {
                        lojaVip.setOverlayVisible(false);
                    }
                });
                return;
            }
            case 5:
                // NotebookHack: a keypad key is pressed, then its action runs
                LojaVip.animatePress((View) this.first, (Runnable) this.second);
                return;
            case 9: {
                // SkinsArmas cart: remove a weapon's skin from the selection
                SkinsArmas skins = (SkinsArmas) this.first;
                WeaponGroup group = (WeaponGroup) this.second;
                // After the removal the list is rebuilt and the preview is sent again for the
                // weapon on screen, which may be the one just removed.
                skins.selectedVariants.remove(group.id);
                skins.refreshSelectionList();
                int weaponId = skins.currentGroup().id;
                skins.nativePrevia(weaponId, skins.getSelectedVariant(weaponId));
                return;
            }
        }
    }
}
