package Teste;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a field holding an {@link UpstreamSubscription}; {@link #CANCELLED} marks a cancelled field.
 */
public enum SubscriptionRefs implements UpstreamSubscription {
    CANCELLED;

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    /** Stores the subscription if the field is empty; otherwise cancels it and returns false. */
    public static boolean setOnce(AtomicReference field, UpstreamSubscription s) {
        if (field.compareAndSet(null, s)) {
            return true;
        }
        s.cancel();
        return false;
    }

    /** Marks the field cancelled and cancels the subscription it held. */
    public static boolean cancel(AtomicReference field) {
        Object current = field.get();
        if (current != CANCELLED) {
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                if (current != null) {
                    ((UpstreamSubscription) current).cancel();
                }
                return true;
            }
        }
        return false;
    }
}
