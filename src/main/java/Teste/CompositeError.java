package Teste;

/**
 * Two errors that happened together: the first is the cause, the second is suppressed.
 */
public final class CompositeError extends RuntimeException {

    public CompositeError(Throwable first, Throwable second) {
        super(first);
        addSuppressed(second);
    }
}
