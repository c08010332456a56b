package Teste;

import java.util.concurrent.TimeUnit;

public final class RescheduleTask implements Runnable {
    public final int mode;
    public final qp1 owner;

    public RescheduleTask(qp1 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 checks the deadline and runs or reschedules; any other mode hands that check to the executor.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                qp1 rescheduler = owner;
                if (!rescheduler.f) {
                    rescheduler.g = null;
                    return;
                }

                k22 stopwatch = rescheduler.d;
                TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                long time = stopwatch.a();
                long delay = rescheduler.e - time;
                if (delay > 0L) {
                    rescheduler.g = rescheduler.a.schedule(new RescheduleTask(rescheduler, 1), delay, timeUnit);
                } else {
                    rescheduler.f = false;
                    rescheduler.g = null;
                    rescheduler.c.run();
                }
                break;
            }
            default: {
                qp1 rescheduler = owner;
                rescheduler.b.execute(new RescheduleTask(rescheduler, 0));
            }
        }
    }
}
