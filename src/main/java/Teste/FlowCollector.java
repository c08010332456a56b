package Teste;

/**
 * Collects the values of a flow; {@code emit} is suspending (it returns the suspension marker
 * when it will resume the continuation later).
 */
public interface FlowCollector {
    Object emit(Object value, CoroutineStep continuation);
}
