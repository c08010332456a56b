package Teste;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** Runs {@link #c} on {@link #b} once the stopwatch reaches {@link #e}, while {@link #f} holds; see {@link RescheduleTask}. */
public class qp1 {
    public ScheduledExecutorService a;
    public Executor b;
    public Runnable c;
    public k22 d;
    public long e;
    public boolean f;
    public ScheduledFuture g;
}
