package Teste;

/**
 * Adds errors to an {@link ErrorHolder}.
 */
public final class ErrorAccumulator {

    private ErrorAccumulator() {
    }

    /** Adds the error, combining it with the ones held; false once the holder is terminated. */
    public static boolean tryAdd(ErrorHolder errors, Throwable error) {
        while (true) {
            Throwable current = (Throwable) errors.get();
            if (current == ErrorHelper.terminated) {
                return false;
            }
            Throwable update = current == null ? error : new CompositeError(current, error);
            if (errors.compareAndSet(current, update)) {
                return true;
            }
        }
    }
}
