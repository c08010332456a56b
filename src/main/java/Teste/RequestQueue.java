package Teste;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Processes numbered messages on its handler thread; a thread waiting for that is parked in {@link #waitingThread}.
 */
public abstract class RequestQueue {
    public volatile Thread waitingThread;
    // The message being processed, 0 when none.
    public final AtomicInteger currentMessage = new AtomicInteger();
    public final ArrayList handledMessages = new ArrayList();

    public abstract void process(int what);
}
