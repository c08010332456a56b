package Teste;

import java.util.concurrent.Executor;

/** The client transport, as its tasks ({@link TaskRunner} cases 2 and 25) use it. */
public abstract class se1 {
    public final Object k = new Object();
    public Executor o;
    public Runnable t;
    public int C;

    // Fails the transport with the given error.
    public abstract void n(Throwable error);

    // Starts the streams that wait for a free slot.
    public abstract void s();
}
