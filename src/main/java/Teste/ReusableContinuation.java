package Teste;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * A continuation a suspending call resumes once: if it is resumed before the call returns, the
 * call returns the result ({@link #getResult}); otherwise the call returns the suspension marker and
 * the result is passed on to the caller's continuation later.
 */
public final class ReusableContinuation implements SegmentWaiter {
    private static final Object UNDECIDED = new Object();

    public final CallerContinuation delegate;
    public final AtomicReference state = new AtomicReference(UNDECIDED);
    /** The cell to clean if the wait is cancelled. */
    public SegmentBase segment;
    public int index;

    public ReusableContinuation(CallerContinuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public void invokeOnCancellation(SegmentBase segment, int index) {
        this.segment = segment;
        this.index = index;
    }

    public void resumeWith(Object result) {
        if (!state.compareAndSet(UNDECIDED, result)) {
            // the call has already returned the suspension marker
            delegate.resumeWith(result);
        }
    }

    public void resume(Object value, Function1 onCancellation) {
        resumeWith(value);
    }

    /** Drops the registered cell: the continuation is not used again after a failed call. */
    public void releaseClaimed() {
        segment = null;
    }

    /** The result if already resumed (a failure is thrown), else the suspension marker. */
    public Object getResult() {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (state.compareAndSet(UNDECIDED, suspended)) {
            return suspended;
        }
        Object result = state.get();
        if (result instanceof ResultFailure) {
            throw ReusableContinuation.<RuntimeException>rethrow(((ResultFailure) result).exception);
        }
        return result;
    }

    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
