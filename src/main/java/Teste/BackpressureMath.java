package Teste;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Arithmetic on request counters; {@code Long.MAX_VALUE} means unbounded and stays so.
 */
public final class BackpressureMath {

    private BackpressureMath() {
    }

    /** Adds n, capped at {@code Long.MAX_VALUE}; returns the value before. */
    public static long add(AtomicLong requested, long n) {
        while (true) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current + n;
            if (update < 0L) {
                update = Long.MAX_VALUE;
            }
            if (requested.compareAndSet(current, update)) {
                return current;
            }
        }
    }

    /** Takes n produced items off the counter; going below zero is reported and clamped to 0. */
    public static long subtractRequested(AtomicLong requested, long n) {
        while (true) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0L) {
                ErrorPlugins.onError(new IllegalStateException());
                update = 0L;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }
}
