package Teste;

import java.io.IOException;

/**
 * A source of bytes read in chunks, like an input stream.
 */
public interface ByteReader {
    /** Reads up to len bytes into buffer at offset; returns the count, or -1 at the end. */
    int read(byte[] buffer, int offset, int len) throws IOException;

    /** Reads one byte; returns -1 at the end. */
    int read() throws IOException;
}
