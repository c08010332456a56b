package Teste;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnonex.launcher.MainActivity;
import com.telnonex.launcher.SplashActivity;
import com.telnonex.launcher.UpdateActivity;

/**
 * The splash screen's handler for the update service's replies. Message 4 is the service's stage: IDLE after the check
 * has started means the check failed, and the retry dialog is shown. Message 5 is the file check: files missing, or an
 * installed version below the one the splash asked for, lead to the update screen; otherwise to the main menu.
 */
public final class MessageHandler extends Handler {
    public final SplashActivity activity;

    public MessageHandler(SplashActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        SplashActivity activity = this.activity;
        switch (message.what) {
            case 4: {
                UpdateState state = UpdateState.valueOf(message.getData().getString(StringDecoder.decode("", ""), ""));
                if (state == UpdateState.IDLE) {
                    SplashActivity.showRetryDialog(activity, hasInternet(activity));
                }
                return;
            }
            case 5: {
                boolean filesMissing = message.getData().getBoolean(StringDecoder.decode("", ""), false);
                boolean updateNeeded = installedVersion(activity) < activity.clientState;
                Class next = filesMissing || updateNeeded ? UpdateActivity.class : MainActivity.class;
                activity.startActivity(new Intent(activity, next));
                activity.finish();
                return;
            }
            default:
                super.handleMessage(message);
        }
    }

    private static boolean hasInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static int installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
