package Teste;

import android.view.View;

import com.telnonex.game.ui.Roupas;

/** Wardrobe taps with a key: kind 0 removes a body part's row from the cart, kind 1 picks a palette product. */
public final class RemoveClickListener implements View.OnClickListener {
    public final Roupas roupas;
    public final String key;
    public final int kind;

    public RemoveClickListener(Roupas roupas, String key, int kind) {
        this.roupas = roupas;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Roupas roupas = this.roupas;
        switch (kind) {
            case 0:
                roupas.pending.remove(key);
                roupas.refreshCounts();
                break;
            case 1:
                roupas.addSelection(key);
                break;
            default:
                return;
        }
        roupas.rebuildContent();
        roupas.sendPreviewState();
    }
}
