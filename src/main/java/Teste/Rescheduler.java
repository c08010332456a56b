package Teste;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** Runs {@link #runnable} on {@link #serializingExecutor} once the stopwatch reaches {@link #runAtNanos}, while {@link #enabled} holds; see {@link RescheduleTask}. */
public class Rescheduler {
    public ScheduledExecutorService scheduler;
    public Executor serializingExecutor;
    public Runnable runnable;
    public Stopwatch stopwatch;
    public long runAtNanos;
    public boolean enabled;
    public ScheduledFuture wakeUp;
}
