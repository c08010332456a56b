/*
 * Receives one source's outcome in a zip-style combination and reports it to the shared
 * coordinator, which is itself an atomic counter of the sources still outstanding. Each success
 * writes its value into the coordinator's array at this observer's index. The success that brings
 * the counter to zero applies the zipper to the whole array. A completion or an error swaps the
 * counter to 0, so only the first terminal event reaches downstream and the other sources are
 * disposed.
 */
package Teste;

import java.util.concurrent.atomic.AtomicReference;

public final class CombineInnerObserver extends AtomicReference implements SingleResultObserver {
   public final ZipCoordinator parent;
   public final int index;

   public CombineInnerObserver(ZipCoordinator parent, int index) {
      this.parent = parent;
      this.index = index;
   }

   @Override
   public final void onSuccess(Object value) {
      ZipCoordinator coordinator = this.parent;
      SingleResultObserver downstream = coordinator.downstream;
      Object[] values = coordinator.values;
      values[this.index] = value;
      // the last source to report triggers the combined result
      if (coordinator.decrementAndGet() == 0) {
         Object result;
         try {
            // The zipper's failure goes downstream as an error instead of a result, and exactly
            // one of the two signals is sent.
            result = coordinator.zipper.apply(values);
         } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            downstream.onError(e);
            return;
         }

         downstream.onSuccess(result);
      }

   }

   @Override
   public final void onComplete() {
      ZipCoordinator coordinator = this.parent;
      if (coordinator.getAndSet(0) > 0) {
         coordinator.disposeExcept(this.index);
         coordinator.downstream.onComplete();
      }

   }

   @Override
   public final void onError(Throwable error) {
      ZipCoordinator coordinator = this.parent;
      if (coordinator.getAndSet(0) > 0) {
         coordinator.disposeExcept(this.index);
         coordinator.downstream.onError(error);
      } else {
         // A late error, arriving after the counter was already zeroed, can no longer go
         // downstream, so it is handed to the global error hook.
         ErrorHooks.onError(error);
      }

   }

   @Override
   public final void onSubscribe(DisposableHandle handle) {
      // The observer is itself the AtomicReference that holds its subscription handle, which is
      // set only once.
      DisposableSupport.setOnce(this, handle);
   }
}
