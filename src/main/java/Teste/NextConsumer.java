package Teste;

/**
 * A {@link ValueConsumer} of items.
 */
public interface NextConsumer extends ValueConsumer {
}
