package Teste;

/**
 * Creates the continuation a suspending channel call waits with.
 */
public final class ContinuationFactory {

    private ContinuationFactory() {
    }

    public static ReusableContinuation getOrCreate(CallerContinuation delegate) {
        return new ReusableContinuation(delegate);
    }
}
