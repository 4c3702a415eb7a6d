/*
 * Pairs a density source with a fixed layout direction. Every density, unit-conversion and
 * look-ahead query is forwarded to the wrapped provider, and getLayoutDirection returns the stored
 * direction. measureAndLayout builds a fixed-size result from clamped dimensions, the given
 * alignment lines and the placement block.
 */
package unnamed;

import java.util.Map;

public final class DensityWithLayoutDirection implements MeasurePolicy3, DensityProvider {
   /**
    * Receives every density-related call, and this wrapper applies no scaling of its own.
    */
   public final DensityProvider density;
   public final LayoutDirectionKind layoutDirection;

   public DensityWithLayoutDirection(DensityProvider density, LayoutDirectionKind layoutDirection) {
      this.density = density;
      this.layoutDirection = layoutDirection;
   }

   @Override
   public final int roundSpToPx(long value) {
      return this.density.roundSpToPx(value);
   }

   @Override
   public final float spToDp(long value) {
      return this.density.spToDp(value);
   }

   @Override
   public final int roundToPx(float value) {
      return this.density.roundToPx(value);
   }

   @Override
   public final float getDensity() {
      return this.density.getDensity();
   }

   @Override
   public final long toDpSize(long value) {
      return this.density.toDpSize(value);
   }

   @Override
   public final float spToPx(long value) {
      return this.density.spToPx(value);
   }

   @Override
   public final LayoutDirectionKind getLayoutDirection() {
      return this.layoutDirection;
   }

   @Override
   public final float getFontScale() {
      return this.density.getFontScale();
   }

   @Override
   public final long toSp(float value) {
      return this.density.toSp(value);
   }

   @Override
   public final boolean isLookingAhead() {
      return this.density.isLookingAhead();
   }

   @Override
   public final long dpToSp(float value) {
      return this.density.dpToSp(value);
   }

   @Override
   public final float intToDp(int value) {
      return this.density.intToDp(value);
   }

   @Override
   public final long toSize(long value) {
      return this.density.toSize(value);
   }

   @Override
   public final float toPx(float value) {
      return this.density.toPx(value);
   }

   @Override
   public final float floatToDp(float value) {
      return this.density.floatToDp(value);
   }

   @Override
   public final LayoutOutcome measureAndLayout(int width, int height, Map alignmentLines, Callback2 placementBlock, Callback2 rulers) {
      // Negative sizes are clamped to zero before the range check, so a width of -5 becomes 0
      // instead of failing.
      int clampedWidth = width < 0 ? 0 : width;
      int clampedHeight = height < 0 ? 0 : height;
      // The mask 0xFF000000 catches any bit above the low 24, so each dimension must fit in
      // 0..16777215. For example, 16777216 sets bit 24 and is rejected, while 16777215 passes.
      if ((clampedWidth & -16777216) != 0 || (clampedHeight & -16777216) != 0) {
         InternalErrors.throwIllegalArgument("Size(" + clampedWidth + " x " + clampedHeight + ") is out of range. Each dimension must be between 0 and " + 16777215 + '.');
      }

      // Only the size, the alignment lines and the placement block are carried into the result.
      return new FixedMeasureResult(clampedWidth, clampedHeight, alignmentLines, placementBlock);
   }
}
