package Teste;

/**
 * A context element that handles exceptions a coroutine did not catch.
 */
public interface ExceptionHandlerElement {
    void handleException(Throwable exception);
}
