package Teste;

/**
 * A continuation: resumed with the result of the step it waits for (a value, or a
 * {@link ResultFailure}).
 */
public interface CoroutineStep {
    void resumeWith(Object result);
}
