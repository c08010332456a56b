package Teste;

import android.util.Log;

/**
 * Logs a non-fatal event to persistence on the disk worker.
 */
public final class DiskWorkerTask implements Runnable {
    public final ProviderSet config;
    public final CrashEventData persistence;
    public final SessionInfo event;
    public final boolean isFatal;

    public DiskWorkerTask(ProviderSet config, CrashEventData persistence, SessionInfo event, boolean isFatal) {
        this.config = config;
        this.persistence = persistence;
        this.event = event;
        this.isFatal = isFatal;
    }

    /**
     * Logs only when debug logging is enabled for the tag. It then persists the event under its
     * session id, passing along whether it was fatal.
     */
    @Override
    public void run() {
        ProviderSet holder = config;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "disk worker: log non-fatal event to persistence", null);
        }
        ((EventPersistence) holder.second).persistEvent(persistence, event.sessionId, isFatal);
    }
}
