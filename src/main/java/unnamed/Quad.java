/*
 * Value type holding four QuadPart references, any of which may be null, with field-by-field
 * equality and a hash that agrees with it.
 */
package unnamed;

public final class Quad {
   public final QuadPart first;
   public final QuadPart second;
   public final QuadPart third;
   public final QuadPart fourth;

   public Quad(QuadPart first, QuadPart second, QuadPart third, QuadPart fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && other instanceof Quad) {
         Quad quad = (Quad)other;
         if (!ObjectsUtil.areEqual(this.first, quad.first)) {
            return false;
         } else if (!ObjectsUtil.areEqual(this.second, quad.second)) {
            return false;
         } else if (!ObjectsUtil.areEqual(this.third, quad.third)) {
            return false;
         } else {
            return ObjectsUtil.areEqual(this.fourth, quad.fourth);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Uses the usual fold with a multiplier of 31, counting null as 0. For example, a first part
      // hashing to 1 with the other three null gives 1*31*31*31 = 29791.
      QuadPart firstPart = this.first;
      int result;
      if (firstPart != null) {
         result = firstPart.hashCode();
      } else {
         result = 0;
      }

      result = result * 31 + (this.second != null ? this.second.hashCode() : 0);
      result = result * 31 + (this.third != null ? this.third.hashCode() : 0);
      return result * 31 + (this.fourth != null ? this.fourth.hashCode() : 0);
   }
}
