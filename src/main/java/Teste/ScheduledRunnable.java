package Teste;

import android.os.Handler;

/**
 * Work posted to a {@link Handler}; disposing it removes it from the handler's queue.
 */
public final class ScheduledRunnable implements Runnable, CancelHandle {
    public final Handler handler;
    public final Runnable delegate;

    public ScheduledRunnable(Handler handler, Runnable delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.run();
    }

    @Override
    public void dispose() {
        handler.removeCallbacks(this);
    }
}
