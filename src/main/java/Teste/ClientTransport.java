package Teste;

import java.util.concurrent.Executor;

/** The client transport, as its tasks ({@link TaskRunner} cases 2 and 25) use it. */
public abstract class ClientTransport {
    public final Object lock = new Object();
    public Executor executor;
    public Runnable clientFrameHandler;
    public int maxConcurrentStreams;

    // Fails the transport with the given error.
    public abstract void onException(Throwable error);

    // Starts the streams that wait for a free slot.
    public abstract void startPendingStreams();
}
