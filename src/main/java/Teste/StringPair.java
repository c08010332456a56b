/*
 * Holds an immutable pair of strings whose first part may be null while the second may not,
 * because equals and hashCode call methods on it. The hash is the sum of both parts' hashes, and
 * equals compares hashes first as a cheap rejection before it checks each part.
 */
package Teste;

public final class StringPair {
   public final String first;
   public final String second;

   public StringPair(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (!(other instanceof StringPair)) {
            return false;
         } else {
            StringPair pair = (StringPair) other;
            String otherFirst = pair.first;
            // Equal hashes don't prove equality: ("a","b") and ("b","a") both hash to 97 + 98 =
            // 195, so both parts are still compared.
            if (this.hashCode() != pair.hashCode()) {
               return false;
            } else {
               String ownFirst = this.first;
               // Two null first parts count as equal, and a null on only one side makes the pairs
               // unequal.
               if (ownFirst == null && otherFirst != null || ownFirst != null && !ownFirst.equals(otherFirst)) {
                  return false;
               } else {
                  return this.second.equals(pair.second);
               }
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.second.hashCode();
      String ownFirst = this.first;
      if (ownFirst != null) {
         hash += ownFirst.hashCode();
      }

      return hash;
   }
}
