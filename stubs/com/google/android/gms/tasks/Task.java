// A plain stand-in for the Google sign-in client (Play services tasks): a finished task holding either its result or its
// failure.
package com.google.android.gms.tasks;

public final class Task<T> {

    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result; a failure of the given type is thrown as it is, any other failure wrapped. */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (this.exception == null) {
            return this.result;
        }
        if (failureType.isInstance(this.exception)) {
            throw failureType.cast(this.exception);
        }
        throw new RuntimeException(this.exception);
    }
}
