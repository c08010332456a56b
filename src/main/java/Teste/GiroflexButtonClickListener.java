package Teste;

import android.view.View;

import com.telnonex.game.ui.GiroflexPainel;

public final class GiroflexButtonClickListener implements View.OnClickListener {
    public final int action;
    public final GiroflexPainel panel;

    public GiroflexButtonClickListener(GiroflexPainel giroflexPainel, int action) {
        this.action = action;
        this.panel = giroflexPainel;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        GiroflexPainel giroflexPainel = this.panel;
        switch (action) {
            case 0: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.expanded = !giroflexPainel.expanded;
                giroflexPainel.refresh();
                return;
            }
            case 1: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.nativeAcao(1, 0);
                return;
            }
            case 2: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.nativeAcao(2, 1);
                return;
            }
            case 3: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.nativeAcao(2, 2);
                return;
            }
            case 4: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.nativeAcao(2, 3);
                return;
            }
            case 5: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.adjustVolume(0.2f);
                return;
            }
            default: {
                int step = GiroflexPainel.initialStep;
                giroflexPainel.getClass();
                view.performHapticFeedback(1);
                giroflexPainel.adjustVolume(-0.2f);
                return;
            }
        }
    }
}
