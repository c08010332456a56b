package Teste;

/**
 * A segment of a channel's cells that receivers take elements from.
 */
public class ReceiveSegment extends SegmentBase {

    public ReceiveSegment(long id, ReceiveSegment prev) {
        super(id, prev);
    }
}
