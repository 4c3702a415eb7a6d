/*
 * Describes four-sided padding. Construction rejects negative sides. createNode and updateNode
 * copy the sides into a PaddingElementNode and set rtlAware to true every time. Equality compares
 * each side with DimensionUtils.isEqual, and the hash chains the four floats plus the constant
 * flag.
 */
package unnamed;

final class PaddingModifier extends ModifierElement {
   public final float paddingLeft;
   public final float paddingTop;
   public final float paddingRight;
   public final float paddingBottom;

   public PaddingModifier(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom) {
      this.paddingLeft = paddingLeft;
      this.paddingTop = paddingTop;
      this.paddingRight = paddingRight;
      this.paddingBottom = paddingBottom;
      // NaN makes every comparison false, so it is tested separately and accepted. -0.0f passes
      // because -0.0f >= 0.0f holds, and any other negative value, including negative infinity,
      // fails.
      int lfParam = (paddingLeft >= 0.0f || Float.isNaN(paddingLeft)) ? 1 : 0;
      int upParam = (paddingTop >= 0.0f || Float.isNaN(paddingTop)) ? 1 : 0;
      int rigParam = (paddingRight >= 0.0f || Float.isNaN(paddingRight)) ? 1 : 0;
      int bomParam = (paddingBottom >= 0.0f || Float.isNaN(paddingBottom)) ? 1 : 0;
      // ANDing four 0/1 flags gives 0 as soon as any side is negative.
      if ((lfParam & upParam & rigParam & bomParam) == 0) {
         Errors.invalidArgument("Padding must be non-negative");
      }
   }

   @Override
   public final boolean equals(Object other) {
      PaddingModifier node;
      if (other instanceof PaddingModifier) {
         node = (PaddingModifier) other;
      } else {
         node = null;
      }
      return node != null && DimensionUtils.isEqual(paddingLeft, node.paddingLeft)
              && DimensionUtils.isEqual(paddingTop, node.paddingTop)
              && DimensionUtils.isEqual(paddingRight, node.paddingRight)
              && DimensionUtils.isEqual(paddingBottom, node.paddingBottom);
   }

   @Override
   public final ElementNode createNode() {
      PaddingElementNode node = new PaddingElementNode();
      node.left = paddingLeft;
      node.top = paddingTop;
      node.right = paddingRight;
      node.bottom = paddingBottom;
      node.rtlAware = true;
      return node;
   }

   @Override
   public final void updateNode(ElementNode node) {
      // The node must be the PaddingElementNode type that createNode builds, or the cast throws
      // ClassCastException.
      PaddingElementNode padding = (PaddingElementNode) node;
      padding.left = paddingLeft;
      padding.top = paddingTop;
      padding.right = paddingRight;
      padding.bottom = paddingBottom;
      padding.rtlAware = true;
   }

   @Override
   public final int hashCode() {
      // The four sides are chained with multiplier 31, then Boolean.hashCode(true), which is 1231,
      // is added for the rtlAware value that createNode always sets.
      int fitt = Float.hashCode(paddingLeft) * 31;
      int top = Helpers.hashStep(paddingTop, fitt, 31);
      int right = Helpers.hashStep(paddingRight, top, 31);
      int bouto = Helpers.hashStep(paddingBottom, right, 31);
      return (bouto + Boolean.hashCode(true));
   }
}
