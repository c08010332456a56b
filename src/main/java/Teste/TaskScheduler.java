package Teste;

import java.util.concurrent.TimeUnit;

/**
 * Base for schedulers that run work through a worker created per call.
 */
public abstract class TaskScheduler {

  static {
    // Reads a drift tolerance from a system property, defaulting to 15 minutes, and converts it to
    // nanoseconds.
    TimeUnit timeUnit = TimeUnit.MINUTES;
    timeUnit.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
  }

  public abstract SchedulerWorker createWorker();

  /**
   * Schedules the given runnable at the earliest convenience.
   * @param run the runnable to execute
   * @return the handle to cancel the schedule
   */
  public CancelHandle schedule(Runnable run) {
    return scheduleDirect(run);
  }

  /**
   * Creates a fresh worker for every call. The returned task also serves as the cancel handle.
   */
  public CancelHandle scheduleDirect(Runnable run) {
    TimeUnit unit = TimeUnit.NANOSECONDS;
    SchedulerWorker w = createWorker();

    DisposeTask task = new DisposeTask(run, w);
    w.schedule(task, unit);

    return task;
  }
}
