package Teste;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents a subscribed-to fresh Publisher after a mapping step from the upstream value.
 */
public final class FlatMapInnerSubscriber extends AtomicReference implements FlowSubscriber, DisposableResource {

    /**
     * Indicates the source has finished generating items for this subscriber.
     */
    public volatile boolean done;

    /**
     * Possibly holds the queue of items of the inner subscriber.
     */
    public volatile ItemQueue queue;

    /**
     * The produced item count.
     */
    public long produced;

    /**
     * Fusion mode of the queue: 0 = none, 1 = synchronous, 2 = asynchronous.
     */
    public int fusionMode;

    /**
     * The index of this inner subscriber.
     */
    public final long index;

    /**
     * The parent flow operator subscriber managing this inner subscriber.
     */
    public final FlatMapParent parent;

    /**
     * The maximum number of items to request
     */
    public final int prefetch;

    /**
     * More items are requested once this many have been consumed ({@code prefetch >> 2}).
     */
    public final int limit;

    public FlatMapInnerSubscriber(FlatMapParent parent, long index) {
        this.index = index;
        this.parent = parent;
        this.prefetch = parent.bufferSize;
        this.limit = prefetch >> 2;
    }

    @Override
    public final void onSubscribe(UpstreamSubscription s) {
        if (SubscriptionRefs.setOnce(this, s)) {
            if (s instanceof FusedQueueSubscription) {
                FusableQueue q = (FusedQueueSubscription) s;

                int m = q.requestFusion(7);
                if (m == 1) {
                    fusionMode = m;
                    queue = q;
                    done = true;
                    parent.drain();
                    return;
                }
                if (m == 2) {
                    fusionMode = m;
                    queue = q;
                }
            }

            s.request(prefetch);
        }
    }

    @Override
    public final void onNext(Object t) {
        if (fusionMode != 2) {
            FlatMapParent p = parent;
            if (p.get() == 0 && p.compareAndSet(0, 1)) {
                long r = p.requested.get();
                ItemQueue q = queue;
                if (r != 0L && (q == null || q.isEmpty())) {
                    p.downstream.onNext(t);
                    if (r != Long.MAX_VALUE) {
                        p.requested.decrementAndGet();
                    }
                    request(1L);
                } else {
                    if (q == null) {
                        q = queue;
                        if (q == null) {
                            q = new SingleProducerQueue(p.bufferSize);
                            queue = q;
                        }
                    }
                    if (!q.offer(t)) {
                        p.onError(new BackpressureException("Inner queue full?!"));
                        return;
                    }
                }
                if (p.decrementAndGet() == 0) {
                    return;
                }
            } else {
                ItemQueue q = queue;
                if (q == null) {
                    q = new SingleProducerQueue(p.bufferSize);
                    queue = q;
                }
                if (!q.offer(t)) {
                    p.onError(new BackpressureException("Inner queue full?!"));
                    return;
                }
                if (p.getAndIncrement() != 0) {
                    return;
                }
            }
            p.drainLoop();
        } else {
            // in asynchronous fusion the item is already in the fused queue; just drain
            parent.drain();
        }
    }

    @Override
    public final void onError(Throwable t) {
        lazySet(SubscriptionRefs.CANCELLED);
        FlatMapParent p = parent;
        ErrorHolder e = p.errors;
        if (ErrorAccumulator.tryAdd(e, t)) {
            done = true;
            p.upstream.cancel();
            for (FlatMapInnerSubscriber inner : (FlatMapInnerSubscriber[]) p.subscribers.getAndSet(FlatMapParent.TERMINATED)) {
                SubscriptionRefs.cancel(inner);
            }
            p.drain();
        } else {
            ErrorHooks.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        done = true;
        parent.drain();
    }

    public final void request(long n) {
        if (fusionMode != 1) {
            long p = produced + n;
            if (p >= limit) {
                produced = 0L;
                ((UpstreamSubscription) get()).request(p);
            } else {
                produced = p;
            }
        }
    }

    @Override
    public final void dispose() {
        SubscriptionRefs.cancel(this);
    }
}
