package Teste;

/**
 * Something waiting in a cell of a channel segment.
 */
public interface SegmentWaiter {
    /** Registers the cell to clean if the wait is cancelled. */
    void invokeOnCancellation(SegmentBase segment, int index);
}
