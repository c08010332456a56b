/*
 * Provides a static check that a byte range fits inside a buffer.
 */
package Teste;

public final class RangeChecks {

    private RangeChecks() {
    }

    // offset and offset + byteCount must lie in [0, size].
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values is negative when either is negative. Comparing size - offset
        // avoids overflow in offset + byteCount. For example, size 10, offset 4 and count 7 throws
        // because 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
