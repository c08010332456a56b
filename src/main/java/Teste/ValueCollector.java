package Teste;

/**
 * Another name of {@link FlowCollector}.
 */
public interface ValueCollector extends FlowCollector {
}
