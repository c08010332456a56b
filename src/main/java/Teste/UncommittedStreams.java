package Teste;

import java.util.HashSet;

/** The registry of uncommitted streams that {@link CleanupRunnable} shuts down with the channel's status. */
public abstract class UncommittedStreams {
    public final Object lock = new Object();
    public HashSet streams;
    public CallStatus shutdownStatus;
    public ManagedChannel channel;
}
