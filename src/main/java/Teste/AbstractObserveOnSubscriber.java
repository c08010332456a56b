/*
 * A base class for subscribers that pass their source's items to a downstream subscriber on a
 * worker. request, cancel and trySchedule share the inherited counter: a drain is scheduled only
 * when that counter was zero. run picks one of three abstract drain loops by fusion mode, and
 * those loops call checkTerminated to end the flow. cancel and checkTerminated both set cancelled
 * and dispose the worker, so later calls stop early.
 */
package Teste;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of a subscriber that hands the items of its source to its downstream subscriber on a
 * {@link SchedulerWorker}. The int value counts pending drains; each drain runs on the worker.
 */
public abstract class AbstractObserveOnSubscriber extends NoOfferCounter implements FusedQueueSubscription, Runnable {
    public final SchedulerWorker worker;
    public final int prefetch;
    /** Items taken before the next batch is requested from upstream. */
    public final int limit;
    public final AtomicLong requested = new AtomicLong();
    public FlowSubscription upstream;
    public PollableQueue queue;
    public volatile boolean cancelled;
    public volatile boolean done;
    public Throwable error;
    public int sourceMode;
    public long produced;
    public boolean outputFused;

    public AbstractObserveOnSubscriber(SchedulerWorker worker, int bufferSize) {
        this.worker = worker;
        this.prefetch = bufferSize;
        // The next batch is requested after three quarters of the prefetch have been used. For
        // example, a buffer size of 128 gives 128 - 32 = 96.
        this.limit = bufferSize - (bufferSize >> 2);
    }

    public abstract void onSubscribe(FlowSubscription s);

    public abstract void drainAsync();

    public abstract void drainFused();

    public abstract void drainSync();

    /**
     * Requests of zero or less are ignored. Otherwise the amount is added to requested, and a
     * drain is scheduled so that items already in the queue can be delivered.
     */
    @Override
    public final void request(long n) {
        if (n > 0L) {
            BackpressureMath.add(requested, n);
            trySchedule();
        }
    }

    /**
     * cancelled is set before upstream is cancelled, so a drain that is running sees it in
     * checkTerminated and clears the queue itself. The queue is cleared here only when no drain
     * was pending, which is when the counter moved from zero.
     */
    @Override
    public final void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        upstream.cancel();
        worker.dispose();
        if (!outputFused && getAndIncrement() == 0) {
            queue.clear();
        }
    }

    /**
     * Only the bit for mode 2 is granted. For example, a mode of 3 returns 2 and switches run to
     * drainFused, while a mode of 1 returns 0.
     */
    @Override
    public final int requestFusion(int mode) {
        if ((mode & 2) != 0) {
            outputFused = true;
            return 2;
        }
        return 0;
    }

    @Override
    public final boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    /**
     * Output fusion takes precedence over the source mode. Source mode 1 uses the synchronous
     * loop, and every other mode uses the asynchronous one.
     */
    @Override
    public final void run() {
        if (outputFused) {
            drainFused();
        } else if (sourceMode == 1) {
            drainSync();
        } else {
            drainAsync();
        }
    }

    /**
     * A count above zero means a drain is already scheduled or running. Later callers only raise
     * the count, and only the caller that moved it from zero schedules this on the worker.
     */
    public final void trySchedule() {
        if (getAndIncrement() != 0) {
            return;
        }
        worker.schedule(this, TimeUnit.NANOSECONDS);
    }

    /** Ends the flow when cancelled, or when done with an error or with an empty queue. */
    public final boolean checkTerminated(boolean d, boolean empty, ConditionalFlowSubscriber a) {
        if (cancelled) {
            clear();
            return true;
        }
        // A stored error ends the flow even when items are still queued, and those items are
        // cleared. Normal completion waits until the queue is empty.
        if (d) {
            Throwable e = error;
            if (e != null) {
                cancelled = true;
                clear();
                a.onError(e);
                worker.dispose();
                return true;
            } else if (empty) {
                cancelled = true;
                a.onComplete();
                worker.dispose();
                return true;
            }
        }
        return false;
    }
}
