package Teste;

import sun.misc.Unsafe;

/**
 * Compare-and-swap of an object field that retries when the swap fails while the field still holds the expected value.
 */
public final class ValueSwap {

    private ValueSwap() {
    }

    public static boolean compareAndSwap(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        while (!unsafe.compareAndSwapObject(target, offset, expected, update)) {
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
        return true;
    }
}
