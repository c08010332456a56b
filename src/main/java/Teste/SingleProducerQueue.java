/*
 * A bounded array-backed queue for one producer and one consumer, where a null slot marks free
 * space. The producer keeps a cached limit of slots it treats as free and extends it by probing a
 * fixed step ahead, so it reads the array less often. The consumer nulls each slot it takes, which
 * hands the slot back to the producer.
 */
package Teste;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SingleProducerQueue extends AtomicReferenceArray implements MessageQueue {
   public static final Integer maxLookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
   public final AtomicLong consumerIndex = new AtomicLong();
   public final int lookAheadStep;
   public final int mask = this.length() - 1;
   public final AtomicLong producerIndex = new AtomicLong();
   public long producerLimit;

   public SingleProducerQueue(int capacity) {
      // Capacity rounds up to a power of two so that index & mask selects the slot; for example,
      // 10 gives numberOfLeadingZeros(9) = 28 and 1 << 4 = 16, with mask 15.
      super(1 << 32 - Integer.numberOfLeadingZeros(capacity - 1));
      // The step is a quarter of the requested capacity, capped by the system property (default
      // 4096); for example, capacity 100 gives a step of 25.
      this.lookAheadStep = Math.min(capacity / 4, maxLookaheadStep.intValue());
   }

   @Override
   public final void clear() {
      // Polls until a poll returns null and the two indexes match.
      while(this.poll() != null || !this.isEmpty()) {
      }

   }

   @Override
   public final boolean isEmpty() {
      return this.producerIndex.get() == this.consumerIndex.get();
   }

   @Override
   public final boolean offer(Object element) {
      if (element != null) {
         AtomicLong producer = this.producerIndex;
         long index = producer.get();
         int mask = this.mask;
         int offset = (int)index & mask;
         // Below producerLimit no check is made. Otherwise, if the slot one step ahead is null,
         // the limit jumps to it; if not, only the current slot is checked, and an occupied slot
         // means the queue is full.
         if (index >= this.producerLimit) {
            long lookAhead = (long)this.lookAheadStep + index;
            if (this.get(mask & (int)lookAhead) == null) {
               this.producerLimit = lookAhead;
            } else if (this.get(offset) != null) {
               return false;
            }
         }

         this.lazySet(offset, element);
         producer.lazySet(index + 1L);
         return true;
      } else {
         throw new NullPointerException("Null is not a valid element");
      }
   }

   @Override
   public final Object poll() {
      AtomicLong consumer = this.consumerIndex;
      long index = consumer.get();
      int offset = (int)index & this.mask;
      Object element = this.get(offset);
      if (element == null) {
         return null;
      } else {
         // The consumer index advances before the slot is nulled, and the null is what lets the
         // producer reuse the slot.
         consumer.lazySet(index + 1L);
         this.lazySet(offset, (Object)null);
         return element;
      }
   }
}
