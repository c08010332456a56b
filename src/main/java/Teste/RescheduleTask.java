/*
 * One step of a two-stage wakeup for a Rescheduler. Mode 1 tasks run on the owner's scheduler and
 * only forward a mode 0 task to its serializing executor. There the deadline is checked against
 * the owner's stopwatch, and the owner's enabled, wakeUp and runAtNanos fields are read and
 * written.
 */
package Teste;

import java.util.concurrent.TimeUnit;

public final class RescheduleTask implements Runnable {
    public final int mode;
    public final Rescheduler owner;

    public RescheduleTask(Rescheduler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 checks the deadline and runs or reschedules; any other mode hands that check to the executor.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Rescheduler rescheduler = owner;
                if (!rescheduler.enabled) {
                    rescheduler.wakeUp = null;
                    return;
                }

                long time = rescheduler.stopwatch.elapsedNanos();
                // E.g. runAtNanos 5,000,000 and elapsed 3,000,000 give a delay of 2,000,000 ns, so
                // another wakeup is scheduled instead of running early.
                long delay = rescheduler.runAtNanos - time;
                if (delay > 0L) {
                    rescheduler.wakeUp = rescheduler.scheduler.schedule(new RescheduleTask(rescheduler, 1), delay, TimeUnit.NANOSECONDS);
                } else {
                    // State is cleared before the runnable runs, so anything the runnable sets on
                    // the owner is not overwritten afterward.
                    rescheduler.enabled = false;
                    rescheduler.wakeUp = null;
                    rescheduler.runnable.run();
                }
                break;
            }
            default: {
                Rescheduler rescheduler = owner;
                rescheduler.serializingExecutor.execute(new RescheduleTask(rescheduler, 0));
            }
        }
    }
}
