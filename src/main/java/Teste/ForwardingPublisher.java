package Teste;

public final class ForwardingPublisher extends BasePublisher {

    public final TaskScheduler scheduler;
    public final EventHandler logger;
    public final BasePublisher upstream;

    public ForwardingPublisher(BasePublisher publisher, TaskScheduler taskScheduler, EventHandler handler) {
        this.upstream = publisher;
        this.scheduler = taskScheduler;
        this.logger = handler;
    }

    @Override
    public final void subscribeActual(DownstreamObserver downstream) {
        ForwardingObserver observer = new ForwardingObserver(this, downstream);
        this.upstream.subscribe(observer);
    }
}
