/*
 * Provides a static check that a radix lies in the range Character accepts.
 */
package Teste;

/**
 * Checks on number radixes.
 */
public final class RadixChecks {

    private RadixChecks() {
    }

    public static int checkRadix(int radix) {
        // Valid radixes are 2 through 36. Any other value throws, with the radix as the message.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException(String.valueOf(radix));
        }
        return radix;
    }
}
