/*
 * Walks a SortedArrayMap's entries: first the array-backed entryList by index, then
 * overflowEntries through an entry-set iterator created on first need. index is the list position
 * of the last entry returned and starts at -1. nextCalled allows one remove() per next().
 */
package Teste;

import java.util.Iterator;
import java.util.Map;

public final class MixedEntryIterator implements Iterator {
   public int index;
   public final SortedArrayMap owner;
   public Iterator mapIterator;
   public boolean nextCalled;

   public MixedEntryIterator(SortedArrayMap owner) {
      this.owner = owner;
      this.index = -1;
   }

   public Iterator getEntryIterator() {
      if (this.mapIterator == null) {
         // The iterator is created lazily and kept, so iteration over the overflow map continues
         // where it left off.
         this.mapIterator = this.owner.overflowEntries.entrySet().iterator();
      }

      return this.mapIterator;
   }

   @Override
   public boolean hasNext() {
      int current = this.index;
      SortedArrayMap map = this.owner;
      boolean hasMore = true;
      // The list is exhausted once index+1 reaches its size; after that only the overflow map can
      // supply entries.
      if (current + 1 >= map.entryList.size()) {
         if (!map.overflowEntries.isEmpty() && this.getEntryIterator().hasNext()) {
            return true;
         }

         hasMore = false;
      }

      return hasMore;
   }

   @Override
   public Object next() {
      this.nextCalled = true;
      int current = ++this.index;
      Object entry;
      if (current < this.owner.entryList.size()) {
         entry = (Map.Entry)this.owner.entryList.get(this.index);
      } else {
         entry = (Map.Entry)this.getEntryIterator().next();
      }

      return entry;
   }

   @Override
   public void remove() {
      if (this.nextCalled) {
         this.nextCalled = false;
         int marker = SortedArrayMap.marker;
         // Mutability is checked before either kind of removal touches the map.
         this.owner.ensureMutable();
         int current = this.index;
         if (current < this.owner.entryList.size()) {
            SortedArrayMap map = this.owner;
            // removeAt shifts later entries down one slot, so index steps back. Removing at 2 sets
            // index to 1, and next() then returns the entry that moved into slot 2.
            this.index = current - 1;
            map.removeAt(current);
            return;
         }

         this.getEntryIterator().remove();
      } else {
         throw new IllegalStateException("remove() was called before next()");
      }
   }
}
