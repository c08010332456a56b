package Teste;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A segment of a linked list of segments, numbered by {@link #id}.
 */
public abstract class SegmentBase {
    public final long id;
    public final AtomicReference prev;

    public SegmentBase(long id, SegmentBase prev) {
        this.id = id;
        this.prev = new AtomicReference(prev);
    }

    /** Drops the link to the previous segment, so segments already passed can be collected. */
    public final void cleanPrev() {
        prev.lazySet(null);
    }
}
