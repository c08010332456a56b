package Teste;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Timeout;

/** Receives bytes moved out of a {@link SegmentBuffer}. */
public interface Sink extends Closeable, Flushable {

    void write(long byteCount, SegmentBuffer source) throws IOException;

    Timeout timeout();
}
