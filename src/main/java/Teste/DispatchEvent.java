package Teste;

/**
 * An event an {@link AbstractCodec} dispatches or receives.
 */
public interface DispatchEvent {
}
