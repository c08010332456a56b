/*
 * An immutable set holding exactly one non-null element. Membership, hashing, iteration and
 * printing all delegate to that element. Its hash equals the element's hash, which matches the Set
 * rule of summing element hashes.
 */
package Teste;

import java.util.Objects;

public final class ImmutableSingletonSet extends BaseImmutableSet {
   public final transient Object value;

   public ImmutableSingletonSet(Object value) {
      // Rejecting null here lets contains, hashCode and toString call methods on value without
      // checks.
      Objects.requireNonNull(value);
      this.value = value;
   }

   @Override
   public BaseImmutableList asImmutableList() {
      return BaseImmutableList.of(this.value);
   }

   @Override
   public int copyIntoArray(int offset, Object[] destination) {
      // Writes one slot and returns the next free index, e.g. offset 3 fills destination[3] and
      // returns 4.
      destination[offset] = this.value;
      return offset + 1;
   }

   @Override
   public boolean contains(Object object) {
      return this.value.equals(object);
   }

   @Override
   public boolean isPartialView() {
      return false;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public UnmodifiableIter iterator() {
      return new SingletonIter(this.value);
   }

   @Override
   public int size() {
      return 1;
   }

   @Override
   public String toString() {
      return '[' + this.value.toString() + ']';
   }
}
