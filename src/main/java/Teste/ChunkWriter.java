package Teste;

import java.io.IOException;

/** Writes a range of a byte array. */
public interface ChunkWriter {

    void writeBytes(int offset, int byteCount, byte[] bytes) throws IOException;
}
