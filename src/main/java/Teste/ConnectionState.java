package Teste;

import android.content.ComponentName;
import android.content.ServiceConnection;

import java.util.HashMap;

/**
 * A service connection of a {@link ConnectionSupervisor} and its clients; state 2 is unbound, 3 connecting.
 */
public abstract class ConnectionState implements ServiceConnection {
    public final ConnectionSupervisor supervisor;
    public final ComponentKey key;
    public final HashMap clients = new HashMap();
    public int state = 2;
    public boolean bound;
    public ComponentName componentName;

    public ConnectionState(ConnectionSupervisor supervisor, ComponentKey key) {
        this.supervisor = supervisor;
        this.key = key;
    }
}
