package Teste;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The subscriber that maps each upstream item to an inner source and merges the items of the
 * inner subscribers ({@link FlatMapInnerSubscriber}) downstream. The int value counts pending drains.
 */
public abstract class FlatMapParent extends AtomicInteger implements FlowSubscriber {

    /** Stored in {@link #subscribers} once no inner subscriber may be added. */
    public static final FlatMapInnerSubscriber[] TERMINATED = new FlatMapInnerSubscriber[0];

    public final FlowSubscriber downstream;
    public final int bufferSize;
    public final AtomicLong requested = new AtomicLong();
    public final ErrorHolder errors = new ErrorHolder();
    public final AtomicReference subscribers = new AtomicReference(new FlatMapInnerSubscriber[0]);
    public UpstreamSubscription upstream;

    public FlatMapParent(FlowSubscriber downstream, int bufferSize) {
        this.downstream = downstream;
        this.bufferSize = bufferSize;
    }

    /** Runs the drain loop unless it is already running (then it runs once more). */
    public final void drain() {
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    /** Emits the queued inner items downstream as far as requested. */
    public abstract void drainLoop();
}
