/*
 * Background loader that, once started, walks its client set, waits briefly on a semaphore and
 * then delivers a null result. onStartLoading clears any leftover permits and forces a load;
 * loadInBackground then runs on the loader's worker thread. Any element in the set makes
 * loadInBackground throw UnsupportedOperationException, so only an empty set reaches the
 * semaphore.
 */
package Teste;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class GacSignInLoader extends AsyncTaskLoader {
    public final Set clients;

    /**
     * Starts with no permits, and onStartLoading drains it again before each forced load.
     */
    public final Semaphore permits = new Semaphore(0);

    public GacSignInLoader(Context context, Set set) {
        super(context);
        this.clients = set;
    }

    public final Object loadInBackground() {
        Iterator it = this.clients.iterator();
        while (it.hasNext()) {
            ((ApiClientHandle) it.next()).getClass();
            throw new UnsupportedOperationException();
        }
        try {
            this.permits.tryAcquire(0, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // Restores the interrupt flag so code further up the worker thread still sees the
            // interruption; the load then returns null as usual.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    public final void onStartLoading() {
        // Draining before forceLoad keeps permits released during an earlier load from carrying
        // over into this one.
        this.permits.drainPermits();
        forceLoad();
    }
}
