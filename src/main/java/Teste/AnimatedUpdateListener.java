/*
 * An animator listener that applies each animated value to the target its kind selects. Kind 1
 * sets the workshop's music player to the current volume on both channels, and any other kind does
 * nothing.
 */
package Teste;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;

import com.telnonex.game.ui.oficina.OficinaTunagem;

/** Animator update listeners; one case per kind their creators pass. */
public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatedUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1: {
                // OficinaTunagem: the workshop music fades in
                MediaPlayer player = ((OficinaTunagem) target).player;
                // If there is no player, the frame is skipped, so the animation can run on without
                // music.
                if (player != null) {
                    // The cast requires a float-valued animator, because any other value type
                    // throws a ClassCastException here.
                    float volume = (Float) animation.getAnimatedValue();
                    player.setVolume(volume, volume);
                }
                return;
            }
            default:
        }
    }
}
