/*
 * An AtomicInteger whose offer always throws UnsupportedOperationException; subclasses supply the
 * rest of FusedQueue.
 */
package Teste;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NoOfferCounter extends AtomicInteger implements FusedQueue {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException(
                "Should not be called"
        );
    }
}
