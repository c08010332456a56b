/*
 * Wraps a non-null Throwable as a serializable failure value whose equality, hash and text all
 * come from that exception.
 */
package Teste;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ResultFailure implements Serializable {
    public final Throwable exception;

    public ResultFailure(Throwable th) {
        // Rejects a null exception at construction, so hashCode can call it without a check.
        Intrinsics.checkNotNull(th, "exception");
        this.exception = th;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ResultFailure) {
            return Intrinsics.areEqual(this.exception, ((ResultFailure) other).exception);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
