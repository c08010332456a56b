/*
 * Makes threads named with a prefix and a running count. Each thread runs its task through a
 * DispatchTask of kind 5 built with this factory.
 */
package Teste;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes numbered threads that run their task at a given priority and thread policy. */
public final class PriorityThreadFactory implements ThreadFactory {
    /**
     * The counter is shared by all threads of this factory and is atomic, so numbers stay unique
     * even when threads are made concurrently.
     */
    public final AtomicLong threadCount = new AtomicLong();
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(new DispatchTask(5, this, task));
        // Numbers start at 0: prefix "Worker" gives "Worker Thread #0", then "Worker Thread #1".
        // Locale.ROOT keeps the digits the same whatever the device locale is.
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", namePrefix, threadCount.getAndIncrement()));
        return thread;
    }
}
