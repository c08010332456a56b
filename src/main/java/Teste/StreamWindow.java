package Teste;

import java.io.IOException;

/** Flow-control window of one stream (or, with no stream, of the whole connection) and its pending data. */
public final class StreamWindow {
    public final ConnectivityMonitor controller;
    public final int streamId;
    public final Object stream;
    public final SegmentBuffer pendingBuffer = new SegmentBuffer();
    public int window;
    public int allocatedBytes;
    public boolean pendingEndOfStream;

    public StreamWindow(ConnectivityMonitor controller, int streamId, int window, Object stream) {
        this.controller = controller;
        this.streamId = streamId;
        this.window = window;
        this.stream = stream;
    }

    public int increaseWindow(int delta) {
        if (delta > 0 && Integer.MAX_VALUE - delta < window) {
            throw new IllegalArgumentException("Window size overflow for stream: " + streamId);
        }
        window += delta;
        return window;
    }

    // Sends up to bytes of pending data within the stream and connection windows.
    public int writeAllowed(int bytes, WriteCounter counter) {
        int attempted = 0;
        int max = Math.min(bytes, Math.min(window, ((StreamWindow) controller.lock).window));
        while (pendingBuffer.size > 0 && max > 0) {
            if (max >= pendingBuffer.size) {
                int frameBytes = (int) pendingBuffer.size;
                attempted += frameBytes;
                send(frameBytes, pendingBuffer, pendingEndOfStream);
            } else {
                attempted += max;
                send(max, pendingBuffer, false);
            }
            counter.count++;
            max = Math.min(bytes - attempted, Math.min(window, ((StreamWindow) controller.lock).window));
        }
        return attempted;
    }

    // Writes bytes of source as data frames, taking them out of both windows.
    public void send(int bytes, SegmentBuffer source, boolean endOfStream) {
        FrameWriter frameWriter = (FrameWriter) controller.sink;
        do {
            int frameBytes = Math.min(bytes, frameWriter.maxDataLength());
            ((StreamWindow) controller.lock).increaseWindow(-frameBytes);
            increaseWindow(-frameBytes);
            try {
                frameWriter.data(source.size == frameBytes && endOfStream, streamId, source, frameBytes);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            bytes -= frameBytes;
        } while (bytes > 0);
    }
}
