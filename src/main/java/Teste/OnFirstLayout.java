package Teste;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs an action once, after the first layout pass of a view's tree (where a minigame records where its draggable pieces start). */
public final class OnFirstLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Runnable action;

    public OnFirstLayout(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    public static void run(View view, Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new OnFirstLayout(view, action));
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        action.run();
    }
}
