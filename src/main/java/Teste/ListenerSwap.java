package Teste;

import sun.misc.Unsafe;

/**
 * Compare-and-swap of a {@link FutureListener} field (see {@link ValueSwap}).
 */
public final class ListenerSwap {

    private ListenerSwap() {
    }

    public static boolean compareAndSwap(Unsafe unsafe, Object target, long offset, FutureListener expected, FutureListener update) {
        return ValueSwap.compareAndSwap(unsafe, target, offset, expected, update);
    }
}
