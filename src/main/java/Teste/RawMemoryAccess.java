package Teste;

/**
 * Reads and writes of primitive values at raw offsets of an object, through an unsafe accessor.
 */
public abstract class RawMemoryAccess {
    public final Object unsafe;

    // The int picks the subclass's variant; this base keeps only the accessor.
    public RawMemoryAccess(Object unsafe, int i) {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract float getFloat(Object target, long offset);

    public abstract double getDouble(Object target, long offset);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract void putDouble(Object target, long offset, double value);
}
