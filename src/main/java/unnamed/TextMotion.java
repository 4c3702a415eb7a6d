/*
 * Describes text motion by a type code and an animation flag. STATIC and ANIMATED are the two
 * named values, and because equality compares fields, any instance with the same fields counts as
 * one of them.
 */
package unnamed;

public final class TextMotion {
   public static final TextMotion STATIC = new TextMotion(2, false);
   public static final TextMotion ANIMATED = new TextMotion(1, true);
   public final int type;
   public final boolean animated;

   public TextMotion(int type, boolean animated) {
      this.type = type;
      this.animated = animated;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextMotion)) {
         return false;
      } else {
         return this.type == ((TextMotion)other).type && this.animated == ((TextMotion)other).animated;
      }
   }

   @Override
   public final int hashCode() {
      int hash = Integer.hashCode(this.type);
      // STATIC hashes to 2 * 31 + 1237 = 1299, and ANIMATED to 1 * 31 + 1231 = 1262.
      return hash * 31 + Boolean.hashCode(this.animated);
   }

   @Override
   public final String toString() {
      String result;
      // Names come from equality rather than identity, so a new TextMotion(2, false) prints
      // TextMotion.Static, and any other pairing prints Invalid.
      if (this.equals(STATIC)) {
         result = "TextMotion.Static";
      } else {
         if (this.equals(ANIMATED)) {
            return "TextMotion.Animated";
         }

         result = "Invalid";
      }

      return result;
   }
}
