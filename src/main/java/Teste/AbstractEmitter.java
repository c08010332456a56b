package Teste;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Emits values to a subscriber; the long value is the count of items requested and not yet sent.
 * After an error the emitter is disposed and emits nothing more.
 */
public abstract class AbstractEmitter extends AtomicLong {
    public final FlowSubscriber downstream;
    public final DisposableHandle disposable = new DisposableHandle() {
        private volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    };

    public AbstractEmitter(FlowSubscriber downstream) {
        this.downstream = downstream;
    }

    public abstract void onNext(Object value);

    public void onError(Throwable error) {
        if (disposable.isDisposed()) {
            ErrorPlugins.onError(error);
            return;
        }
        try {
            downstream.onError(error);
        } finally {
            disposable.dispose();
        }
    }
}
