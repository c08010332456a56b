package Teste;

import android.view.View;

import com.telnonex.game.ui.LojaVip;
import com.telnonex.game.ui.SkinsArmas;

// Click on a shop item: the kind says which screen (0 Loja VIP icon, 1 Loja VIP overlay card).
public final class SkinSelectListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final int index;

    public SkinSelectListener(Object owner, Object item, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                LojaVip.animatePress((View) this.item, new LojaVipClick((LojaVip) this.owner, this.index, this.kind));
                return;
            case 2: {
                // SkinsArmas inspect mode: a variant chip of the weapon (index = variant id)
                SkinsArmas skins = (SkinsArmas) this.owner;
                skins.selectVariant((WeaponGroup) this.item, this.index);
                skins.updateVariantRow();
                return;
            }
        }
    }
}
