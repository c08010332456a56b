package Teste;

/**
 * Reports undeliverable errors through {@link ErrorPlugins}.
 */
public final class ErrorHooks {

    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        ErrorPlugins.onError(error);
    }
}
