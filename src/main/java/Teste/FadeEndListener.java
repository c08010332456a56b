/*
 * Runs the end-of-fade step chosen by kind; only kind 6 does anything, finishing the soil fade of
 * a TumuloTerraView.
 */
package Teste;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.telnonex.game.ui.Tumulo;
import com.telnonex.game.ui.TumuloTerraView;

/** Animator end listeners; one case per kind their creators pass. */
public final class FadeEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public FadeEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 6: {
                // TumuloTerraView: soil gone, the lid can now be dragged
                TumuloTerraView terra = (TumuloTerraView) target;
                // Alpha 0 and a null animator leave the soil bitmap fully hidden with no fade in
                // progress, and invalidate redraws the view without it.
                terra.bitmapAlpha = 0;
                terra.fadeAnimator = null;
                terra.invalidate();
                // The Tumulo owner is marked finished only when the view's listener is a
                // TumuloBinding; any other listener is left alone.
                if (terra.listener instanceof TumuloBinding) {
                    ((Tumulo) ((TumuloBinding) terra.listener).owner).finished = true;
                }
                return;
            }
            default:
        }
    }
}
