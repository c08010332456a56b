package Teste;

import sun.misc.Unsafe;

/**
 * Compare-and-swap of a {@link WaiterNode} field (see {@link ValueSwap}).
 */
public final class WaiterSwap {

    private WaiterSwap() {
    }

    public static boolean compareAndSwap(Unsafe unsafe, Object target, long offset, WaiterNode expected, WaiterNode update) {
        return ValueSwap.compareAndSwap(unsafe, target, offset, expected, update);
    }
}
