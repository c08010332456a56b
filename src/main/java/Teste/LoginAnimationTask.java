/*
 * Runnable for two login screen jobs chosen by mode: mode 0 hides the language panel, and any
 * other mode builds the logo pulse and stores its ticker on the activity before starting it.
 */
package Teste;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telnonex.launcher.LoginActivity;

public final class LoginAnimationTask implements Runnable {
    public final int mode;
    public final LoginActivity activity;

    public LoginAnimationTask(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.languagePanel.setVisibility(View.GONE);
                return;
            default:
                // Endless pulse while the screen lives: the repeating ticker restarts the scale animation.
                ObjectAnimator animX = ObjectAnimator.ofFloat(activity.logoImage, View.SCALE_X, new float[]{1.0f, 1.06f, 1.0f});
                ObjectAnimator animY = ObjectAnimator.ofFloat(activity.logoImage, View.SCALE_Y, new float[]{1.0f, 1.06f, 1.0f});
                AnimatorSet pulse = new AnimatorSet();
                pulse.playTogether(animX, animY);
                pulse.setDuration(2600L);
                pulse.setInterpolator(new LinearInterpolator());
                ValueAnimator tick = ValueAnimator.ofInt(0, 1);
                // -1 is ValueAnimator.INFINITE; the ticker uses the same 2600 ms duration as the
                // pulse set.
                tick.setRepeatCount(-1);
                tick.addUpdateListener(new AlphaUpdateListener(pulse, 1));
                tick.setDuration(2600L);
                activity.pulseTicker = tick; // cancelled when the login screen is destroyed
                tick.start();
        }
    }
}
