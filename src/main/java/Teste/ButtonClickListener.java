package Teste;

import android.view.View;

import com.telnonex.game.ui.MercadoNegroActivity;
import com.telnonex.game.ui.SkinsArmas;

// Click holder: with an action (MercadoNegroActivity +/- buttons, kinds 0 and 1) it runs the action and refreshes the order.
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Runnable action;

    public ButtonClickListener(Object owner, Runnable action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    public ButtonClickListener(Object owner, int kind) {
        this(owner, null, kind);
    }

    @Override
    public final void onClick(View view) {
        if (this.action != null) {
            // MercadoNegroActivity's + (kind 0) and - (kind 1) buttons
            MercadoNegroActivity mercado = (MercadoNegroActivity) this.owner;
            this.action.run();
            mercado.clampQuantities();
            mercado.refreshTotals();
            return;
        }
        SkinsArmas skins = (SkinsArmas) this.owner;
        switch (this.kind) {
            case 0:
                // SkinsArmas, inspect mode: back to the shop to buy what is selected
                skins.nativeInspecionar(false);
                skins.applyInspectMode(false);
                return;
            case 1:
                // SkinsArmas header button: inspect the selected weapon up close
                skins.nativeInspecionar(true);
                skins.applyInspectMode(true);
                return;
            case 2: {
                // SkinsArmas confirm: send the chosen skins (weapon id and variant per entry)
                // as the panel's confirm button shows it: something chosen, within both limits, not yet applied
                if (skins.selectedVariants.isEmpty() || skins.applied
                        || skins.sumCost(false) > skins.viewWidth || skins.sumCost(true) > skins.viewHeight) {
                    return;
                }
                StringBuilder data = new StringBuilder();
                for (Object object : skins.selectedVariants.entrySet()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) object;
                    if (data.length() > 0) {
                        data.append(StringDecoder.decode("", ""));
                    }
                    data.append(entry.getKey()).append(StringDecoder.decode("", "")).append(entry.getValue());
                }
                skins.applied = true;
                skins.nativeAcao(1, data.toString());
                skins.refreshSelectionList();
                return;
            }
            case 3:
                // SkinsArmas X: leave the shop
                skins.nativeAcao(0, "");
                skins.nativeFimPrevia();
                skins.hide();
                return;
            default:
        }
    }
}
