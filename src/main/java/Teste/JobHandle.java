package Teste;

/**
 * A job (a cancellable unit of coroutine work).
 */
public interface JobHandle {
}
