/*
 * Reads and writes primitive values at raw offsets in a target object, using the Unsafe instance
 * held by the base class. Boolean and byte access goes through UnsafeHelpers, which picks a big-
 * or little-endian routine from its bigEndian flag. Float and double access reinterprets the bits
 * of an int or long that Unsafe reads or writes directly.
 */
package Teste;

import sun.misc.Unsafe;

/** An implementation of {@link RawMemoryAccess} that uses {@code sun.misc.Unsafe}. */
public final class UnsafeMemoryAccessor extends RawMemoryAccess {

  /**
   * Both arguments pass unchanged to RawMemoryAccess; unsafe is cast back to Unsafe on each float
   * or double access.
   */
  public UnsafeMemoryAccessor(Object unsafe, int i) {
    super(unsafe, i);
  }

  @Override
  public boolean getBoolean(Object target, long offset) {
    if (UnsafeHelpers.bigEndian) {
      return UnsafeHelpers.getBooleanBigEndian(target, offset);
    } else {
      return UnsafeHelpers.getBooleanLittleEndian(target, offset);
    }
  }

  @Override
  public void putBoolean(Object target, long offset, boolean value) {
    if (UnsafeHelpers.bigEndian) {
      // A boolean is stored as one byte: 1 for true, 0 for false.
      UnsafeHelpers.putByteBigEndian(target, offset, (byte) (value ? 1 : 0));
    } else {
      UnsafeHelpers.putByteLittleEndian(target, offset, (byte) (value ? 1 : 0));
    }
  }

  @Override
  public void putByte(Object target, long offset, byte value) {
    if (UnsafeHelpers.bigEndian) {
      UnsafeHelpers.putByteBigEndian(target, offset, value);
    } else {
      UnsafeHelpers.putByteLittleEndian(target, offset, value);
    }
  }

  @Override
  public float getFloat(Object target, long offset) {
    // Four bytes are read as an int and reinterpreted as float bits, so 0x3F800000 gives 1.0f.
    return Float.intBitsToFloat(((Unsafe) unsafe).getInt(target, offset));
  }

  @Override
  public double getDouble(Object target, long offset) {
    return Double.longBitsToDouble(((Unsafe) unsafe).getLong(target, offset));
  }

  /**
   * floatToIntBits turns every NaN into one canonical bit pattern before the write, and
   * doubleToLongBits below does the same.
   */
  @Override
  public void putFloat(Object target, long offset, float value) {
    ((Unsafe) unsafe).putInt(target, offset, Float.floatToIntBits(value));
  }

  @Override
  public void putDouble(Object target, long offset, double value) {
    ((Unsafe) unsafe).putLong(target, offset, Double.doubleToLongBits(value));
  }
}
