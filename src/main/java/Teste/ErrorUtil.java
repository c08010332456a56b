package Teste;

/**
 * Same checks as {@link FatalErrors}.
 */
public final class ErrorUtil {

    private ErrorUtil() {
    }

    public static void throwIfFatal(Throwable t) {
        FatalErrors.throwIfFatal(t);
    }
}
