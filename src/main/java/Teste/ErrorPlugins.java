package Teste;

/**
 * Reports errors that cannot be delivered to a subscriber: to the current thread's uncaught-exception handler.
 */
public final class ErrorPlugins {

    private ErrorPlugins() {
    }

    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    public static void reportError(Throwable error) {
        onError(error);
    }
}
