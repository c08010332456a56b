package Teste;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A generated message that answers the message runtime's requests by index (see the subclass's dispatch).
 */
public abstract class LiteMessage {
    public static final ConcurrentHashMap defaultInstances = new ConcurrentHashMap();

    public static void registerDefaultInstance(Class type, LiteMessage defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object dispatch(int i);

    // Request 5 answers a new builder.
    public Object createBuilder() {
        return dispatch(5);
    }
}
