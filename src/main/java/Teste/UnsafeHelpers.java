/*
 * Reads and writes one byte through sun.misc.Unsafe by accessing the aligned int that holds it and
 * shifting by the byte's bit position, which the platform byte order decides; Unsafe is fetched
 * once at class load.
 */
package Teste;

import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Byte access through the aligned int that holds the byte, for the platform's byte order.
 */
public final class UnsafeHelpers {
    public static final boolean bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    public static final Unsafe unsafe;

    static {
        try {
            unsafe = UnsafeProvider.getUnsafe();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private UnsafeHelpers() {
    }

    public static boolean getBooleanBigEndian(Object target, long offset) {
        // Big-endian puts byte 0 of the word at the top, so offset 5 (5&3=1) reads word 4 with
        // shift (~1&3)*8 = 16.
        int shift = (int) ((~offset & 3) << 3);
        return ((unsafe.getInt(target, offset & ~3) >>> shift) & 255) != 0;
    }

    public static boolean getBooleanLittleEndian(Object target, long offset) {
        int shift = (int) ((offset & 3) << 3);
        return ((unsafe.getInt(target, offset & ~3) >>> shift) & 255) != 0;
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        putByteAt(target, offset, (int) ((~offset & 3) << 3), value);
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        putByteAt(target, offset, (int) ((offset & 3) << 3), value);
    }

    private static void putByteAt(Object target, long offset, int shift, byte value) {
        int word = unsafe.getInt(target, offset & ~3);
        // Clears the byte's 8 bits in the word and ORs in the unsigned value, writing the other
        // three bytes back unchanged.
        unsafe.putInt(target, offset & ~3, (word & ~(255 << shift)) | ((value & 255) << shift));
    }
}
