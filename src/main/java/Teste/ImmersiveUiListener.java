package Teste;

import android.app.Dialog;
import android.view.View;

/** Keeps a fragment's dialog full screen: when the system bars come back, they are hidden again. */
public final class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final Dialog dialog;

    public ImmersiveUiListener(DisconnectMenuFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(5382);
        }
    }
}
