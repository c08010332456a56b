package Teste;

/**
 * A {@link BackpressureException} raised when a value is emitted without outstanding requests.
 */
public final class MissingRequestsException extends BackpressureException {

    public MissingRequestsException(String message) {
        super(message);
    }
}
