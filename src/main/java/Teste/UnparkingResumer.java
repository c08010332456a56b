/*
 * A coroutine tied to a waiting thread: when it completes, afterCompletion wakes that thread with
 * LockSupport.unpark.
 */
package Teste;

import java.util.concurrent.locks.LockSupport;

/**
 * Coroutine that unparks its waiting thread once it completes.
 */
public final class UnparkingResumer extends BaseCoroutine {
    public final Thread waiter;
    public final LoopDispatcher continuation;

    public UnparkingResumer(CoroutineContextMap coroutineContext,
                            Thread waiter,
                            LoopDispatcher continuation) {
        super(coroutineContext, true);
        this.waiter = waiter;
        this.continuation = continuation;
    }

    @Override
    public final void afterCompletion(Object context) {
        Thread thread = Thread.currentThread();
        // No unpark is issued when completion runs on the waiting thread itself.
        if (thread != waiter) {
            LockSupport.unpark(waiter);
        }
    }
}
