package Teste;

/**
 * Receives the items of a flow: first the subscription, then items, then one terminal event.
 */
public interface FlowSubscriber {
    void onSubscribe(UpstreamSubscription s);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
