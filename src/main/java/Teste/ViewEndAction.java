package Teste;

import android.view.View;

// End of a press animation: brings the view back to its normal size.
public final class ViewEndAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewEndAction(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(70L).start();
    }
}
