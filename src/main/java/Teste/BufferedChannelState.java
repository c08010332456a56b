package Teste;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The state of a buffered channel: counters of senders (with the close status) and receivers, the
 * segment receivers are in, and the cell operations receivers use.
 */
public abstract class BufferedChannelState {
    public static final AtomicReferenceFieldUpdater RECEIVE_SEGMENT =
            AtomicReferenceFieldUpdater.newUpdater(BufferedChannelState.class, ReceiveSegment.class, "receiveSegment");
    public static final AtomicLongFieldUpdater SENDERS_AND_CLOSE =
            AtomicLongFieldUpdater.newUpdater(BufferedChannelState.class, "sendersAndCloseStatus");
    public static final AtomicLongFieldUpdater RECEIVERS =
            AtomicLongFieldUpdater.newUpdater(BufferedChannelState.class, "receivers");

    public volatile ReceiveSegment receiveSegment;
    public volatile long sendersAndCloseStatus;
    public volatile long receivers;

    /** Whether the channel is closed, given the senders-and-close counter. */
    public abstract boolean isClosed(boolean forReceive, long sendersAndCloseStatus);

    /** The cause the channel was closed with, or null. */
    public abstract Throwable getCloseCause();

    /** The segment with the given id, searched from start; null when it was removed. */
    public abstract ReceiveSegment findSegment(long id, ReceiveSegment start);

    /**
     * Tries to receive from cell index of the segment for receiver number r. Returns the element, or
     * one of {@link ChannelSymbols#SUSPEND}, {@link ChannelSymbols#SUSPEND_NO_WAITER}, {@link ChannelSymbols#FAILED}.
     */
    public abstract Object updateCellReceive(ReceiveSegment segment, int index, long r, Object waiter);

    /** The number of the first cell after the buffer. */
    public abstract long getBufferEnd();
}
