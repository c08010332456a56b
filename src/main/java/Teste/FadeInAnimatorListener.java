package Teste;

import android.animation.AnimatorListenerAdapter;

/**
 * The listener ViewUtils.fadeIn puts on a view's animator: it takes the place of the one a running fadeOut left there, so the
 * view is not hidden when the earlier fade ends; the fade-in itself needs nothing at its end.
 */
public final class FadeInAnimatorListener extends AnimatorListenerAdapter {
}
