package Teste;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/** The managed channel, as its tasks ({@link CleanupRunnable}, {@link TaskRunner} case 20) use it. */
public abstract class h21 {
    // Status that the channel's shutdown gives (code 14: unavailable).
    public static final z12 e0 = new CallStatus(14);
    public final AtomicBoolean G = new AtomicBoolean();
    public ChannelSyncContext m;
    public ResolverHandle v;
    public boolean w;
    public InUseTracker Y;
    public Object C;
    public Collection B;
    public zv1 F;
    public TransportShutdown E;
}
