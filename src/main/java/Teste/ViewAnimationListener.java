package Teste;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Listener of a view's property animation; kind 7 (ViewUtils.fadeOut) hides the view once it has faded out. */
public final class ViewAnimationListener extends AnimatorListenerAdapter {

    public final View view;
    public final int kind;

    public ViewAnimationListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 7:
                view.setVisibility(View.GONE);
                break;
        }
    }
}
