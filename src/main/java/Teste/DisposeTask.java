package Teste;

/**
 * Runs a task once on a worker created for it, then disposes that worker.
 */
public final class DisposeTask implements Runnable, CancelHandle {
    public final Runnable decoratedRun;
    public final SchedulerWorker worker;

    public DisposeTask(Runnable decoratedRun, SchedulerWorker worker) {
        this.decoratedRun = decoratedRun;
        this.worker = worker;
    }

    @Override
    public void run() {
        try {
            decoratedRun.run();
        } finally {
            dispose();
        }
    }

    @Override
    public void dispose() {
        worker.dispose();
    }
}
