package Teste;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Unbinds service connections.
 */
public final class ConnectionTracker {
    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
