package Teste;

import java.io.IOException;

/** Collects bytes in {@link #buffer} and hands them to {@link #sink} a segment at a time. */
public final class BufferedSinkImpl {
    public final SegmentBuffer buffer = new SegmentBuffer();
    public final Sink sink;
    public boolean closed;

    public BufferedSinkImpl(Sink sink) {
        this.sink = sink;
    }

    public BufferedSinkImpl emitCompleteSegments() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        long byteCount = buffer.completeSegmentByteCount();
        if (byteCount > 0) {
            sink.write(byteCount, buffer);
        }
        return this;
    }

    public void flush() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        if (buffer.size > 0) {
            sink.write(buffer.size, buffer);
        }
        sink.flush();
    }

    public void close() throws IOException {
        if (closed) {
            return;
        }
        Throwable thrown = null;
        try {
            if (buffer.size > 0) {
                sink.write(buffer.size, buffer);
            }
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) {
                thrown = e;
            }
        }
        closed = true;
        if (thrown instanceof IOException) {
            throw (IOException) thrown;
        }
        if (thrown instanceof RuntimeException) {
            throw (RuntimeException) thrown;
        }
        if (thrown != null) {
            throw (Error) thrown;
        }
    }
}
