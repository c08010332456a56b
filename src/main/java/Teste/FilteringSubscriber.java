/*
 * Passes on only values that satisfy predicate, both when values are pushed through onNext or
 * tryOnNext and when the downstream pulls them through poll in fused mode. A rejected pushed value
 * is replaced by a request for one more from upstream, so the downstream's demand is not lost.
 */
package Teste;

public final class FilteringSubscriber
        extends BasicFilterSubscriber
        implements ConditionalSink {
    public final ValuePredicate predicate;

    public FilteringSubscriber(ItemSubscriber subscriber, ValuePredicate predicate) {
        super(subscriber);

        this.predicate = predicate;
    }

    @Override
    public final void onNext(Object value) {
        if (tryOnNext(value)) {
        } else {
            // Runs whenever tryOnNext returns false, including after done, and asks upstream for
            // one replacement item.
            this.upstream.request(1L);
        }
    }

    @Override
    public final boolean tryOnNext(Object value) {
        if (this.done) {
            return false;
        } else if (this.sourceMode != 0) {
            // In fused mode items are drawn through poll, so null only prompts the downstream to
            // call poll, and the filtering happens there.
            this.downstream.onNext(null);
            return true;
        } else {
            boolean passed;
            try {
                passed = this.predicate.test(value);
            } catch (Throwable e) {
                // A throwing predicate cancels upstream and ends the stream with onError;
                // returning true stops onNext from requesting another item.
                ErrorUtil.throwIfFatal(e);
                this.upstream.cancel();
                this.onError(e);
                return true;
            }

            boolean delivered;
            if (passed) {
                this.downstream.onNext(value);
                delivered = true;
            } else {
                delivered = false;
            }

            return delivered;
        }
    }

    @Override
    public final Object poll() {
        QueueSubscription queue = this.queue;

        while (true) {
            Object item = queue.poll();
            if (item == null) {
                return null;
            }
            if (this.predicate.test(item)) {
                return item;
            }
            // In sourceMode 2 each rejected value is replaced by a request for one more; in other
            // modes the loop just keeps draining.
            if (sourceMode == 2) {
                queue.request(1L);
            }
        }
    }
}
