package Teste;

public final class DispatchTask extends UpstreamOperator {
    public final Object payload;
    public final int type;

    public DispatchTask(SourceStream upstream, Object payload, int type) {
        super(upstream);
        this.type = type;
        this.payload = payload;
    }

    /**
     * payload must implement the interface that type expects, or the cast throws
     * ClassCastException at subscribe time.
     */
    @Override
    public final void subscribeActual(StreamObserver observer) {
        switch (this.type) {
            case 0:
                FunctionObserver functionObserver = new FunctionObserver(observer, (StreamFunction) this.payload, 0);
                source.subscribe(functionObserver);
                return;
            case 1:
                CallbackObserver callbackObserver = new CallbackObserver(observer, (StreamCallback) this.payload, 0);
                source.subscribe(callbackObserver);
                return;
            case 2:
                PredicateObserver predicateObserver = new PredicateObserver(observer, (StreamPredicate) this.payload);
                source.subscribe(predicateObserver);
                return;
            case 3:
                // Same observer class as case 1; the trailing 1 instead of 0 selects its other
                // mode.
                CallbackObserver consumerObserver = new CallbackObserver(observer, (StreamConsumer) this.payload, 1);
                source.subscribe(consumerObserver);
                return;
            default:
                ScheduledObserver scheduledObserver = new ScheduledObserver(observer, (StreamScheduler) this.payload);
                // Downstream receives the disposable before the upstream subscription starts, so
                // it can dispose early.
                observer.onSubscribe((StreamDisposable) scheduledObserver.disposable);
                source.subscribe(scheduledObserver);
                return;
        }
    }
}
