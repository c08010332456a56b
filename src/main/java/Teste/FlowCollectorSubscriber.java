/*
 * A coroutine frame that resumes by storing the result, setting the sign bit of label and calling
 * flow.emit again with itself as the continuation, so emit sees this frame and its saved fields.
 */
package Teste;

public final class FlowCollectorSubscriber extends CoroutineFrame {

    public ValueCollector collector;

    public Object result;
    public final ValueCollector flow;
    public Object savedValue;
    public int label;

    public FlowCollectorSubscriber(
            ValueCollector flow,
            CoroutineStep continuation
    ) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |=
                0x80000000;
        return flow.emit(
                null,
                this);
    }
}
