package Teste;

/**
 * Markers of a buffered channel's cells and results, and its segment size.
 */
public final class ChannelSymbols {
    public static final int SEGMENT_SIZE = 32;
    /** No element received yet. */
    public static final Object NO_RECEIVE_RESULT = new Object();
    /** The channel is closed. */
    public static final Object CHANNEL_CLOSED = new Object();
    /** The receiver was stored in the cell and waits. */
    public static final Object SUSPEND = new Object();
    /** The receiver must wait, but no waiter was given to store. */
    public static final Object SUSPEND_NO_WAITER = new Object();
    /** The cell cannot be used; the operation restarts. */
    public static final Object FAILED = new Object();

    private ChannelSymbols() {
    }
}
