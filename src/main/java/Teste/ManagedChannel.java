package Teste;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/** The managed channel, as its tasks ({@link CleanupRunnable}, {@link TaskRunner} case 20) use it. */
public abstract class ManagedChannel {
    // Status that the channel's shutdown gives (code 14: unavailable).
    public static final CallStatus SHUTDOWN_STATUS = new CallStatus(14);
    public final AtomicBoolean shutdown = new AtomicBoolean();
    public ChannelSyncContext syncContext;
    public ResolverHandle nameResolver;
    public boolean nameResolverStarted;
    public InUseTracker inUseTracker;
    public Object pendingCallsInUseObject;
    public Collection pendingCalls;
    public UncommittedStreams uncommittedStreams;
    public TransportShutdown delayedTransport;
}
