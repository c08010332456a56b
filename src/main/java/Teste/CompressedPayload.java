package Teste;

/**
 * A named, gzip-compressed block of bytes.
 */
public final class CompressedPayload {
    public final String name;
    public final byte[] data;

    public CompressedPayload(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
