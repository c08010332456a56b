package Teste;

/**
 * Another name of {@link CoroutineStep}: the continuation of a suspending call's caller.
 */
public interface CallerContinuation extends CoroutineStep {
}
