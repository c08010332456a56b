package Teste;

/**
 * A listener of a {@link FutureCore}; {@link #CLOSED} marks a stack that takes no more listeners.
 */
public final class FutureListener {
    public static final FutureListener CLOSED = new FutureListener();
}
