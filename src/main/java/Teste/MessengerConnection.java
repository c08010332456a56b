package Teste;

import android.util.SparseArray;

/**
 * A connection to a messenger service, with its pending requests by id.
 */
public abstract class MessengerConnection {
    public final SparseArray pendingRequests = new SparseArray();

    // Lets the connection go once no request is pending.
    public abstract void checkIdle();
}
