package Teste;

/**
 * A coroutine running in a context; {@link #afterCompletion} runs once it has completed.
 */
public abstract class BaseCoroutine {
    public final CoroutineContextMap context;
    public final boolean active;

    public BaseCoroutine(CoroutineContextMap context, boolean active) {
        this.context = context;
        this.active = active;
    }

    /** Called with the final state once the coroutine completed. */
    public abstract void afterCompletion(Object state);
}
