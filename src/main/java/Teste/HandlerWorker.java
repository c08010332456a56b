/*
 * Scheduler worker that runs tasks by posting them as messages to an Android Handler. Each message
 * is tagged with this worker so that dispose can remove all pending ones in one call. schedule
 * returns the wrapped task as its cancel handle, or the shared empty handle once disposed.
 */
package Teste;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends SchedulerWorker {
    public final Handler handler;
    /**
     * Volatile so a dispose on another thread is seen by schedule's checks.
     */
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    // Posts the runnable without delay; the given unit is not used.
    @Override
    public final CancelHandle schedule(Runnable runnable, TimeUnit timeUnit) {
        long millis;
        TimeUnit delayUnit;
        delayUnit = TimeUnit.NANOSECONDS;
        EmptyHandle emptyResult = EmptyHandle.INSTANCE;
        if (delayUnit == null) {
            throw new NullPointerException("unit == null");
        }
        if (this.disposed) {
            return emptyResult;
        }
        ScheduledRunnable scheduled = new ScheduledRunnable(this.handler, runnable);
        Message message = Message.obtain(this.handler, scheduled);
        message.obj = this;
        millis = delayUnit.toMillis(0L);
        this.handler.sendMessageDelayed(message, millis);
        // Rechecked after posting: a concurrent dispose may have cleared the queue before this
        // message entered it, so it is removed here.
        if (this.disposed) {
            this.handler.removeCallbacks(scheduled);
            return emptyResult;
        }
        return scheduled;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.handler.removeCallbacksAndMessages(this);
    }
}
