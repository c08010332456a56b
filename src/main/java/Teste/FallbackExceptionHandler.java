package Teste;

/**
 * Handles coroutine exceptions no context element handled: the current thread's uncaught-exception handler gets them.
 */
public final class FallbackExceptionHandler {

    private FallbackExceptionHandler() {
    }

    public static void handle(CoroutineContextMap context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
