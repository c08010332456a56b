package Teste;

/** A byte array as a resource; there is nothing to give back. */
public final class ByteArrayResource implements PooledResource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public void recycle() {
    }
}
