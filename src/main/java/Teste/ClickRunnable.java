package Teste;

import com.telnonex.game.ui.Roupas;

/** Wardrobe slider callbacks; kind 27: the hair style slider. */
public final class ClickRunnable implements SeekCallback {
    public final Roupas roupas;
    public final int kind;

    public ClickRunnable(Roupas roupas, int kind) {
        this.roupas = roupas;
        this.kind = kind;
    }

    @Override
    public final void onValue(int value) {
        switch (kind) {
            case 27:
                roupas.styleIndex = value;
                roupas.sendPreviewState();
                return;
            default:
        }
    }
}
