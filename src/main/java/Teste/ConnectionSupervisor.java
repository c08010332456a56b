package Teste;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Keeps the service connections by component; its handler unbinds idle ones and times out slow ones.
 */
public final class ConnectionSupervisor {
    public final HashMap connections = new HashMap();
    public final Context context;
    public final Handler handler;
    public final ConnectionTracker connectionTracker = new ConnectionTracker();

    public ConnectionSupervisor(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper, new IpcMessageCallback(this, 4));
    }
}
