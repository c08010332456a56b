package Teste;

/**
 * Items arrived that no one requested and no queue could hold.
 */
public class BackpressureException extends RuntimeException {

    public BackpressureException(String message) {
        super(message);
    }
}
