/*
 * One click listener class serves several GiroflexPainel buttons, and the action code given at
 * construction picks what a click does. Every click plays haptic feedback first. Code 0 toggles
 * the panel's expanded flag and refreshes the panel. Codes 1 to 4 call nativeAcao with a fixed
 * pair of arguments. Code 5 raises the volume by 0.2, and any other code lowers it by 0.2.
 */
package Teste;

import android.view.HapticFeedbackConstants;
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
                // Calling getClass on the panel makes a null panel throw here, before any haptic
                // feedback is played.
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // The flag is flipped before refresh so the refresh sees the new expanded state.
                giroflexPainel.expanded = !giroflexPainel.expanded;
                giroflexPainel.refresh();
                return;
            }
            case 1: {
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Code 1 sends (1, 0). Codes 2, 3 and 4 each send 2 as the first argument with 1,
                // 2 and 3 as the second.
                giroflexPainel.nativeAcao(1, 0);
                return;
            }
            case 2: {
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                giroflexPainel.nativeAcao(2, 1);
                return;
            }
            case 3: {
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                giroflexPainel.nativeAcao(2, 2);
                return;
            }
            case 4: {
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                giroflexPainel.nativeAcao(2, 3);
                return;
            }
            case 5: {
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                giroflexPainel.adjustVolume(0.2f);
                return;
            }
            // Every code outside 0 to 5, such as 6 or a negative value, lands here and lowers the
            // volume.
            default: {
                giroflexPainel.getClass();
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                giroflexPainel.adjustVolume(-0.2f);
                return;
            }
        }
    }
}
