package Teste;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Waits for one value from each of its inner observers and passes the values, combined by the
 * zipper, to the downstream observer. The int value counts the sources still to report.
 */
public final class ZipCoordinator extends AtomicInteger {

    /** Combines the values of all sources into one result. */
    public interface Zipper {
        Object apply(Object[] values);
    }

    public final SingleResultObserver downstream;
    public final Zipper zipper;
    public final CombineInnerObserver[] observers;
    public final Object[] values;

    public ZipCoordinator(SingleResultObserver downstream, int n, Zipper zipper) {
        super(n);
        this.downstream = downstream;
        this.zipper = zipper;
        CombineInnerObserver[] inner = new CombineInnerObserver[n];
        for (int i = 0; i < n; i++) {
            inner[i] = new CombineInnerObserver(this, i);
        }
        this.observers = inner;
        this.values = new Object[n];
    }

    /** Disposes every inner observer but the one at index. */
    public void disposeExcept(int index) {
        CombineInnerObserver[] inner = this.observers;
        for (int i = 0; i < inner.length; i++) {
            if (i != index) {
                DisposableSupport.dispose(inner[i]);
            }
        }
    }
}
