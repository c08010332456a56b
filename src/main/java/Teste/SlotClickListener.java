package Teste;

import com.telnonex.game.ui.Roupas;

/** Wardrobe feature slider (kind 7): 0 takes the feature off, n picks the group's n-th item for that body part. */
public final class SlotClickListener implements SeekCallback {
    public final Roupas roupas;
    public final String part;
    public final CategoryGroup group;
    public final int kind;

    public SlotClickListener(Roupas roupas, String part, CategoryGroup group, int kind) {
        this.roupas = roupas;
        this.part = part;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        if (value <= 0 || value > group.codes.size()) {
            roupas.refreshSelection(part);
        } else {
            roupas.addSelection(group.codes.get(value - 1));
        }
        roupas.sendPreviewState();
    }
}
