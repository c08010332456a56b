/*
 * Discards every byte written, while the array overloads still reject a null array and, through
 * Preconditions.checkPositionIndexes, a range from off to off + len outside the array.
 */
package Teste;

import java.io.OutputStream;
import java.util.Objects;

public final class NullOutputStream extends OutputStream {

    @Override
    public final void write(int value) {
    }

    @Override
    public final void write(byte[] bytes) {
        Objects.requireNonNull(bytes);
    }

    @Override
    public final void write(byte[] bytes, int off, int len) {
        Objects.requireNonNull(bytes);
        Preconditions.checkPositionIndexes(off, off + len, bytes.length);
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}
