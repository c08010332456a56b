package Teste;

/**
 * A request to a messenger service failed.
 */
public final class IpcException extends Exception {
    public IpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
