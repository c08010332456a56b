package Teste;

/**
 * A {@link ValueConsumer} of errors.
 */
public interface ErrorConsumer extends ValueConsumer {
}
