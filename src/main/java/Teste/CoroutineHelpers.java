package Teste;

/**
 * Helpers for continuations and exceptions.
 */
public final class CoroutineHelpers {

    private CoroutineHelpers() {
    }

    /**
     * The continuation to resume the caller through. A continuation here carries no interceptor
     * (dispatcher), so this is the continuation itself.
     */
    public static CallerContinuation intercepted(CallerContinuation completion) {
        return completion;
    }

    public static void addSuppressed(Throwable target, Throwable exception) {
        if (target != exception) {
            target.addSuppressed(exception);
        }
    }
}
