/*
 * Fades the app's toast view to transparent over 160 ms, then sets it GONE; does nothing when
 * there is no toast view.
 */
package Teste;

import android.view.View;

import com.telnonex.game.ui.IfoodApp;

// Fades out and hides the iFood app's toast (IfoodApp.showToast posts it).
public final class ToastHider implements Runnable {
    public final int kind;
    public final IfoodApp app;

    public ToastHider(IfoodApp app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final void run() {
        final View toast = this.app.toastView;
        if (toast == null) return;
        // Stops any animation still running on the toast so it does not compete with this fade.
        toast.animate().cancel();
        toast.animate().alpha(0f).setDuration(160).withEndAction(new Runnable() {
            @Override
            public void run() {
                toast.setVisibility(View.GONE);
            }
        }).start();
    }
}
