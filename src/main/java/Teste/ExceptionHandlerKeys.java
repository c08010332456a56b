package Teste;

/**
 * Keys of exception-handler elements in a {@link CoroutineContextMap}.
 */
public final class ExceptionHandlerKeys {
    public static final ExceptionHandlerKeys HANDLER = new ExceptionHandlerKeys();

    private ExceptionHandlerKeys() {
    }
}
