package Teste;

/**
 * Takes an item and tells whether it was accepted, so the sender need not request a replacement.
 */
public interface ConditionalSink {
    boolean tryOnNext(Object value);
}
