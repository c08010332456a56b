package Teste;

import android.content.DialogInterface;

import com.telnonex.launcher.SplashActivity;

/**
 * The splash screen's retry dialog buttons, one case per kind: 0 retry (asks the service again, binding it first if
 * needed); 1 the other button when the device is online, 2 when it is offline: both leave the splash screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int kind;

    public DialogClickListener(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                if (this.activity.serviceMessenger != null) {
                    this.activity.requestUpdate();
                } else {
                    this.activity.bindUpdateService();
                }
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                this.activity.finish();
                return;
            default:
        }
    }
}
