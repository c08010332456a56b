package Teste;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.telnonex.launcher.SplashActivity;
import com.telnonex.launcher.UpdateActivity;

/**
 * Connections to the update service, one case per kind: 2 the splash screen (sends the update request with the installed
 * version code once connected),
 * 3 the update screen (asks the service for its stage, message 4, to which the update screen answers).
 */
public final class ServiceConnectionImpl implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public ServiceConnectionImpl(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        switch (this.kind) {
            case 2: {
                SplashActivity activity = (SplashActivity) this.owner;
                activity.serviceMessenger = new Messenger(binder);
                activity.clientState = installedVersion(activity);
                activity.requestUpdate();
                return;
            }
            case 3: {
                UpdateActivity activity = (UpdateActivity) this.owner;
                activity.serviceMessenger = new Messenger(binder);
                Message request = Message.obtain(null, 4);
                request.replyTo = activity.replyMessenger;
                try {
                    activity.serviceMessenger.send(request);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 2: {
                SplashActivity activity = (SplashActivity) this.owner;
                activity.serviceMessenger = null;
                activity.isBound = false;
                return;
            }
            case 3: {
                UpdateActivity activity = (UpdateActivity) this.owner;
                activity.serviceMessenger = null;
                activity.isBound = false;
                return;
            }
            default:
        }
    }

    /** The installed app's version code, which the splash screen sends with its update request. */
    private static int installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
