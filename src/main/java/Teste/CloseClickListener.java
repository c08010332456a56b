package Teste;

import android.text.TextUtils;
import android.view.View;

import com.telnonex.game.ui.Roupas;

import java.util.LinkedHashMap;
import java.util.Map;

/** The wardrobe's buttons: kind 0 confirm (sends the chosen look), kind 1 close (cancels the preview). */
public final class CloseClickListener implements View.OnClickListener {
    public final Roupas roupas;
    public final int kind;

    public CloseClickListener(Roupas roupas, int kind) {
        this.roupas = roupas;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Roupas roupas = this.roupas;
        switch (kind) {
            case 0: {
                if (roupas.noneSelected) {
                    return;
                }
                int total = 0;
                for (VariantInfo info : roupas.pending.values()) {
                    total += info.price;
                }
                // list modes buy the cart: something in it and within the player's money
                if (roupas.isListMode() && (roupas.pending.isEmpty() || total > roupas.limit)) {
                    return;
                }
                LinkedHashMap<String, String> items = new LinkedHashMap<>(roupas.selected);
                for (Map.Entry<String, VariantInfo> entry : roupas.pending.entrySet()) {
                    if (entry.getValue().removed) {
                        items.remove(entry.getKey());
                    } else {
                        items.put(entry.getKey(), entry.getValue().code);
                    }
                }
                String selection = roupas.outfitId + StringDecoder.decode("", "") + roupas.colorIndex
                        + StringDecoder.decode("", "") + roupas.styleIndex + StringDecoder.decode("", "")
                        + TextUtils.join(StringDecoder.decode("", ""), items.values());
                roupas.nativeAcao(1, selection);
                roupas.nativeFimPrevia();
                roupas.hide();
                return;
            }
            case 1:
                roupas.nativeAcao(0, roupas.selectionString);
                roupas.nativeFimPrevia();
                roupas.hide();
                return;
            default:
        }
    }
}
