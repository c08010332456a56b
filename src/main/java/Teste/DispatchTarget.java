package Teste;

/**
 * Where an {@link AbstractCodec} dispatches an event to.
 */
public interface DispatchTarget {
}
