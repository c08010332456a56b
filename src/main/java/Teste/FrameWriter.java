/*
 * Writes a stream's data frames from a SegmentBuffer, and flushes; writes and flushes can throw
 * IOException.
 */
package Teste;

import java.io.IOException;

/** Writes frames to the connection. */
public interface FrameWriter {

    int maxDataLength();

    void data(boolean endOfStream, int streamId, SegmentBuffer source, int byteCount) throws IOException;

    void flush() throws IOException;
}
