package Teste;

/**
 * Continuation holding the state of a suspended call.
 */
public final class SuspendingContinuation extends ContinuationBase {

    public FlowDelegate delegate;

    public int label;
    public StateOwner owner;
    public Object result;

    public SuspendingContinuation(CompletionContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.invoke(null, this);
    }
}
