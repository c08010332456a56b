/*
 * Emitter that forwards a non-null value only while the inherited request count is above zero,
 * lowering it by one per item. A null value becomes a NullPointerException error. With no
 * outstanding requests, mode 0 drops the value, and every other mode signals
 * MissingRequestsException.
 */
package Teste;

public final class SafeEmitterSubscriber
        extends AbstractEmitter {

    public final int requestMode;

    public SafeEmitterSubscriber(FlowSubscriber downstream, int requestMode) {
        super(downstream);
        this.requestMode = requestMode;
    }

    @Override
    public final void onNext(Object t) {
        if (disposable.isDisposed()) {
            return;
        }

        if (t == null) {
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        if (get() != 0) {
            downstream.onNext(t);
            // The count is lowered only after delivery, one unit per forwarded item.
            BackpressureMath.subtractRequested(this, 1L);
        } else {

            // without outstanding requests mode 0 drops the value, any other mode signals an error
            switch (requestMode) {
                case 0:
                    break;
                default:
                    onError(new MissingRequestsException("create: could not emit value due to lack of requests"));
                    break;
            }
        }
    }

    private void ignoreOverflow() {
    }
}
