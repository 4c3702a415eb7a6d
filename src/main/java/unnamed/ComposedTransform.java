/*
 * Chains two Modifier instances so they act as one, folding a value through the first and then the
 * second. transform passes the first result on as the second one's starting value, accepts needs
 * both parts to agree, and equality and hashing look at the pair in order.
 */
package unnamed;

public final class ComposedTransform implements Modifier {
   public final Modifier first;
   public final Modifier second;

   public ComposedTransform(Modifier first, Modifier second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object transform(BinaryFunction operation, Object initial) {
      // The order matters: the first modifier's output seeds the second, so swapping them can
      // change the result for a non-commutative operation.
      return this.second.transform(operation, this.first.transform(operation, initial));
   }

   @Override
   public final boolean accepts(RowLayout predicate) {
      return this.first.accepts(predicate) && this.second.accepts(predicate);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other instanceof ComposedTransform) {
         ComposedTransform composed = (ComposedTransform)other;
         Modifier otherFirst = composed.first;
         if (this.first.equals(otherFirst) && ObjectsUtil.areEqual(this.second, composed.second)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public final int hashCode() {
      // Order-sensitive mix, so (a, b) and (b, a) usually hash differently, matching equals.
      return this.first.hashCode() + this.second.hashCode() * 31;
   }

   @Override
   public final String toString() {
      // Folds both parts with the IDENTITY operation from an empty string, starts the text with
      // "[" and passes ']' to close it.
      return StringBuilders.appendClosing(new StringBuilder("["), (String)this.transform(CryptoConstants.IDENTITY, ""), ']');
   }
}
