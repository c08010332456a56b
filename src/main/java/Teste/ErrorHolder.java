package Teste;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the errors gathered so far (one error, or a {@link CompositeError} of several).
 */
public final class ErrorHolder extends AtomicReference {
}
