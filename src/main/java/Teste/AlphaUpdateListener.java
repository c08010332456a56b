package Teste;

import android.animation.ValueAnimator;

import com.telnonex.game.ui.TumuloTerraView;

/** Animator update listeners; one case per kind their creators pass. */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AlphaUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                // LoginActivity: the logo's pulse starts again each time it has ended
                android.animation.AnimatorSet pulse = (android.animation.AnimatorSet) target;
                if (!pulse.isStarted()) {
                    pulse.start();
                }
                return;
            }
            case 3: {
                // TumuloTerraView: the remaining soil fades out
                TumuloTerraView terra = (TumuloTerraView) target;
                terra.bitmapAlpha = (Integer) animation.getAnimatedValue();
                terra.invalidate();
                return;
            }
            default:
        }
    }
}
