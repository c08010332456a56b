package Teste;

/**
 * A request an {@link AbstractCodec} may handle.
 */
public interface HandledRequest {
}
