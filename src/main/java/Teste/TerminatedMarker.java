package Teste;

/**
 * Marks an error holder that takes no more errors. Carries no stack trace.
 */
public final class TerminatedMarker extends Throwable {

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
