package Teste;

/**
 * Base of a subscriber that sits between a source and a downstream subscriber and may take the
 * items through the source's queue ({@link #sourceMode} 1 = synchronous, 2 = asynchronous).
 */
public abstract class FuseableSubscriberBase {
    public final DownstreamSubscriber downstream;
    public UpstreamSubscription upstream;
    public QueueSubscription queue;
    public boolean done;
    public int sourceMode;

    public FuseableSubscriberBase(DownstreamSubscriber downstream) {
        this.downstream = downstream;
    }

    public abstract void onNext(Object value);

    public abstract Object poll();

    public void onError(Throwable error) {
        if (done) {
            ErrorPlugins.onError(error);
            return;
        }
        done = true;
        downstream.onError(error);
    }

    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }
}
