/*
 * Writes a segmented buffer into a random-access file shared through a FileHandle, keeping its own
 * write position. Each write seeks and writes one segment chunk at a time under the handle's
 * monitor, removes those bytes from the source and recycles segments that have been emptied.
 * Closing decrements the handle's open-stream count under its lock. The file itself is closed only
 * when this was the last open stream and the handle is already marked closed.
 */
package Teste;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import okio.Timeout;

public final class FileHandleSink implements Sink {
    public boolean closed;
    public final FileHandle fileHandle;
    public long position;

    public FileHandleSink(FileHandle fileHandle) {
        NullChecks.checkParameterNotNull(fileHandle, "fileHandle");
        this.fileHandle = fileHandle;
        this.position = 0;
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
        try {
            FileHandle handle = this.fileHandle;
            // The flag makes close idempotent, so a second call does not decrement the count
            // again.
            if (!this.closed) {
                this.closed = true;
                ReentrantLock reentrantLock = handle.lock;
                reentrantLock.lock();
                try {
                    handle.openStreamCount--;
                    // The return runs the finally block, so the lock is released on both paths.
                    if (handle.openStreamCount != 0 || !handle.closed) {
                        return;
                    }
                } finally {
                    reentrantLock.unlock();
                }
                // The file is closed under the same handle monitor that writes and flushes use.
                synchronized (handle) {
                    handle.file.close();
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        FileHandle handle = this.fileHandle;
        synchronized (handle) {
            // sync forces the data already written out to the storage device.
            handle.file.getFD().sync();
        }
    }

    @Override
    public void write(long byteCount, SegmentBuffer source) {
        try {
            if (!this.closed) {
                FileHandle handle = this.fileHandle;
                long offset = this.position;
                handle.getClass();
                // byteCount must lie within source.size, or this throws before anything is
                // written.
                RangeChecks.checkOffsetAndCount(source.size, 0, byteCount);
                long end = offset + byteCount;
                while (offset < end) {
                    Segment segment = source.head;
                    NullChecks.checkNotNull(segment);
                    // Each chunk is the smaller of the bytes still requested and the head
                    // segment's readable bytes. For example, with 10 bytes requested and 6
                    // readable in the head, 6 are written, the segment is popped, and the next
                    // chunk is 4 bytes.
                    int min = (int) Math.min(end - offset, segment.limit - segment.pos);
                    byte[] data = segment.data;
                    int pos = segment.pos;
                    synchronized (handle) {
                        NullChecks.checkParameterNotNull(data, "array");
                        handle.file.seek(offset);
                        handle.file.write(data, pos, min);
                    }
                    segment.pos += min;
                    long written = min;
                    offset += written;
                    source.size -= written;
                    if (segment.pos == segment.limit) {
                        source.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                }
                // The sink's position advances only after the whole loop finishes, and always by
                // byteCount.
                this.position += byteCount;
                return;
            }
            throw new IllegalStateException("closed");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
