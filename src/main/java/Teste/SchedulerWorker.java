package Teste;

import java.util.concurrent.TimeUnit;

/**
 * Runs work on one thread or queue of a scheduler; disposing it drops the work not yet run.
 */
public abstract class SchedulerWorker implements DisposableResource {

    public abstract CancelHandle schedule(Runnable run, TimeUnit unit);
}
