package Teste;

/** A growable byte queue kept in pooled {@link Segment}s. */
public final class SegmentBuffer {
    public Segment head;
    public long size;

    // Returns the tail segment, with room for at least minCapacity more bytes.
    public Segment writableSegment(int minCapacity) {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    public SegmentBuffer writeByte(int value) {
        Segment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) value;
        size++;
        return this;
    }

    public SegmentBuffer write(byte[] source, int offset, int byteCount) {
        RangeChecks.checkOffsetAndCount(source.length, offset, byteCount);
        int end = offset + byteCount;
        while (offset < end) {
            Segment tail = writableSegment(1);
            int toCopy = Math.min(end - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        size += byteCount;
        return this;
    }

    // Moves byteCount bytes from the head of source to the end of this buffer.
    public void write(long byteCount, SegmentBuffer source) {
        RangeChecks.checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            Segment segment = source.head;
            int toCopy = (int) Math.min(byteCount, segment.limit - segment.pos);
            write(segment.data, segment.pos, toCopy);
            segment.pos += toCopy;
            source.size -= toCopy;
            byteCount -= toCopy;
            if (segment.pos == segment.limit) {
                source.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }

    // Bytes in full segments, which a sink can take without splitting a segment.
    public long completeSegmentByteCount() {
        long result = size;
        if (result == 0) {
            return 0;
        }
        Segment tail = head.prev;
        if (tail.limit < Segment.SIZE) {
            result -= tail.limit - tail.pos;
        }
        return result;
    }
}
