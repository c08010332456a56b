package Teste;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for a field holding a {@link DisposableHandle}; {@link #DISPOSED} marks a released field.
 */
public enum DisposableSupport implements DisposableHandle {
    DISPOSED;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    /** Stores the handle if the field is empty; otherwise disposes it and returns false. */
    public static boolean setOnce(AtomicReference field, DisposableHandle handle) {
        if (!field.compareAndSet(null, handle)) {
            handle.dispose();
            return false;
        }
        return true;
    }

    /** Marks the field released and disposes the handle it held. */
    public static boolean dispose(AtomicReference field) {
        Object current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    ((DisposableHandle) current).dispose();
                }
                return true;
            }
        }
        return false;
    }
}
