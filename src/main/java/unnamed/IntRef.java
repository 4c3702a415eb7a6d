/*
 * Holds a single int in a public mutable field, with a string form for debugging.
 */
package unnamed;

import kotlin.text.CharsKt;

public final class IntRef {
   public int element = 0;

   @Override
   public final String toString() {
      // When element is 5 and hashCode() returns 255, the result is "IntRef(element = 5)@ff". No
      // override exists, so the hash comes from Object.
      int value = this.element;
      int hash = this.hashCode();
      CharsKt.checkRadix(16);
      String hex = Integer.toString(hash, 16);
      hex.getClass();
      return "IntRef" + "(element = " + value + ")@" + hex;
   }
}
