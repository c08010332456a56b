/*
 * Wraps a string as a key whose equality and hash are those of the string.
 */
package Teste;

public final class StringKey {
   public final String value;

   public StringKey(String value) {
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal = true;
      boolean result;
      if (other == this) {
         result = equal;
      } else if (other instanceof StringKey) {
         String otherValue = ((StringKey)other).value;
         String ownValue = this.value;
         // Comparing hash codes first rejects most unequal strings cheaply before the full equals.
         // A null value on either side throws NullPointerException.
         if (ownValue.hashCode() == otherValue.hashCode() && ownValue.equals(otherValue)) {
            result = equal;
         } else {
            result = false;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }
}
