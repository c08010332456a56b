/*
 * Moves items from an upstream source to a conditional downstream on a scheduler worker, honouring
 * downstream demand. onSubscribe negotiates queue fusion: a reply of 1 reads the source's queue
 * synchronously, 2 reads it asynchronously, and anything else buffers items in a private queue
 * filled by prefetch requests. The drain methods are serialized by the inherited counter: each
 * call adds work, and only the pass that brings it back to zero may exit. produced and emitted
 * carry demand and replenishment counts from one pass to the next.
 */
package Teste;

public final class ObserveOnSubscriber
        extends AbstractObserveOnSubscriber {

    /**
     * tryOnNext reports whether an item was accepted, and only accepted items use up downstream
     * requests.
     */
    public final ConditionalFlowSubscriber downstream;
    /**
     * Counts items taken from the queue since the last upstream request; when it reaches limit,
     * that many more are requested and it resets to 0.
     */
    public long emitted;

    public ObserveOnSubscriber(ConditionalFlowSubscriber downstream, SchedulerWorker scheduler, int bufferSize) {
        super(scheduler, bufferSize);
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(FlowSubscription s) {
        if (SubscriptionChecks.validate(this.upstream, s)) {
            this.upstream = s;

            if (s instanceof FusedQueueSubscription) {
                FusedQueue f = (FusedQueueSubscription) s;

                // Asks for fusion with mode 7; the reply decides which of the three setups below
                // is used.
                int m = f.requestFusion(7);
                if (m == 1) {
                    sourceMode = 1;
                    queue = f;
                    // A synchronous source is never sent requests, so done is set at once and the
                    // end of data shows up as a null poll.
                    done = true;

                    downstream.onSubscribe(this);
                    return;
                }
                if (m == 2) {
                    sourceMode = 2;
                    queue = f;

                    downstream.onSubscribe(this);

                    // The downstream gets onSubscribe before the upstream request so it holds the
                    // subscription before any item can be signalled.
                    s.request(prefetch);
                    return;
                }
            }

            // Without fusion, a queue sized by prefetch buffers items, and prefetch items are
            // requested up front to fill it.
            queue = new SingleProducerQueue(prefetch);

            downstream.onSubscribe(this);

            s.request(prefetch);
        }
    }

    @Override
    public final void drainAsync() {
        // missed starts at 1 for this pass; concurrent drain calls raise the counter, which makes
        // this loop run again instead of starting a second drainer.
        int missed = 1;
        ConditionalFlowSubscriber a = this.downstream;
        PollableQueue q = this.queue;
        // Local copies of the counters are written back before the counter is decremented, so the
        // next pass resumes from them.
        long e = this.produced;
        long ringBufferIndex = this.emitted;

        for (; ; ) {
            long r = requested.get();

            while (e != r) {
                // done is read before polling, so a null poll that follows a set done means the
                // source is finished, not just momentarily empty.
                boolean d = this.done;

                Object v;

                try {
                    v = q.poll();
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    upstream.cancel();
                    q.clear();
                    a.onError(ex);
                    worker.dispose();
                    return;
                }
                boolean empty = v == null;

                if (checkTerminated(d, empty, a)) {
                    return;
                }

                if (empty) {
                    break;
                }

                // A rejected item does not use up a request, but it still counts toward upstream
                // replenishment below.
                if (a.tryOnNext(v)) {
                    e++;
                }

                // request a new batch once `limit` items were taken from upstream
                ringBufferIndex++;
                // Example: with limit 96, the 96th item taken requests 96 more and resets the
                // count to 0.
                if (ringBufferIndex == limit) {
                    upstream.request(ringBufferIndex);
                    ringBufferIndex = 0;
                }
            }

            // With demand used up, termination is still checked, so a finished, empty source
            // completes even when nothing is requested.
            if (e == r) {
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }
            }

            // If other calls added work meanwhile, loop again with the new count; otherwise
            // subtract what this pass covered and exit only on 0.
            int w = get();
            if (missed != w) {
                missed = w;
                continue;
            }

            produced = e;
            emitted = ringBufferIndex;
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public final void drainFused() {
        int missed = 1;
        for (; ; ) {
            if (cancelled) {
                return;
            }

            boolean d = done;

            // Only null is passed here; items reach the downstream through poll(), which this
            // class exposes.
            downstream.onNext(null);

            if (d) {
                Throwable e = error;
                if (e != null) {
                    downstream.onError(e);
                } else {
                    downstream.onComplete();
                }
                worker.dispose();
                return;
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public final void drainSync() {
        int missed = 1;
        ConditionalFlowSubscriber a = this.downstream;
        PollableQueue q = this.queue;
        long e = this.produced;

        for (; ; ) {
            long r = requested.get();

            while (e != r) {
                Object v;

                try {
                    v = q.poll();
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    upstream.cancel();
                    a.onError(ex);
                    worker.dispose();
                    return;
                }

                if (cancelled) {
                    return;
                }
                // In synchronous mode a null poll means the source is finished, so completion is
                // signalled without a done flag.
                if (v == null) {
                    a.onComplete();
                    worker.dispose();
                    return;
                }

                if (a.tryOnNext(v)) {
                    e++;
                }
            }

            if (cancelled) {
                return;
            }

            // Once demand is used up, an empty queue still completes the stream, because a
            // synchronous source produces nothing further.
            if (q.isEmpty()) {
                a.onComplete();
                worker.dispose();
                return;
            }

            int w = get();
            if (missed != w) {
                missed = w;
                continue;
            }

            produced = e;
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public final Object poll() {
        Object v = queue.poll();
        // Items taken through poll count toward replenishment, except in sync mode 1, where
        // nothing is requested; with limit 4 the fourth item requests 4 and resets emitted to 0.
        if (v != null && sourceMode != 1) {
            long e = emitted + 1;
            if (e == limit) {
                emitted = 0;
                upstream.request(e);
            } else {
                emitted = e;
            }
        }
        return v;
    }
}
