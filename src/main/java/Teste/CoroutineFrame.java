package Teste;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The state of a suspending function between suspensions. Resuming it runs the next part of the
 * function ({@link #invokeSuspend}) and, once the function is finished, resumes its caller.
 */
public abstract class CoroutineFrame implements CoroutineStep {
    public final CoroutineStep completion;

    public CoroutineFrame(CoroutineStep completion) {
        this.completion = completion;
    }

    /** Runs the function on from its last suspension; returns its result or the suspension marker. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            outcome = new ResultFailure(e);
        }
        completion.resumeWith(outcome);
    }
}
