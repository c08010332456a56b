/*
 * Keeps recycled segments in a stack linked through next, holding at most 64 KiB, which is eight
 * segments. take pops a segment or allocates a new one, and recycle pushes one back.
 */
package Teste;

/** Keeps unused segments for reuse, up to a fixed number of bytes. */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;
    public static Segment next;
    public static long byteCount;

    private SegmentPool() {
    }

    public static synchronized Segment take() {
        Segment result = next;
        if (result == null) {
            return new Segment();
        }
        next = result.next;
        result.next = null;
        byteCount -= Segment.SIZE;
        return result;
    }

    public static synchronized void recycle(Segment segment) {
        // Only segments already unlinked from their list may enter the pool.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        // When the pool is full, the segment is simply not kept.
        if (byteCount + Segment.SIZE > MAX_SIZE) {
            return;
        }
        byteCount += Segment.SIZE;
        segment.next = next;
        segment.pos = 0;
        segment.limit = 0;
        next = segment;
    }
}
