package Teste;

/**
 * Receives a value.
 */
public interface ValueConsumer {
    void accept(Object value);
}
