package Teste;

/**
 * An event loop that runs the coroutines dispatched to it on one thread.
 */
public interface LoopDispatcher {
}
