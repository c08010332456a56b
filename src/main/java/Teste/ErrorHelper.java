package Teste;

/**
 * Shared error markers.
 */
public final class ErrorHelper {

    /** Stored in an {@link ErrorHolder} once it is terminated. */
    public static final TerminatedMarker terminated = new TerminatedMarker();

    private ErrorHelper() {
    }
}
