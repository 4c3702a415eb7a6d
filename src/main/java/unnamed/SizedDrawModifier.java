/*
 * Draw step that gives the target a fully rounded outline and passes it to a ShapeDrawer, together
 * with a color built from the stored offset.
 */
package unnamed;

public final class SizedDrawModifier implements RowLayout {
   public final long offset;
   public final Action shape;
   public final boolean clip;

   public SizedDrawModifier(long offset, Action shape, boolean clip) {
      this.offset = offset;
      this.shape = shape;
      this.clip = clip;
   }

   @Override
   public final Object apply(Object target) {
      DrawCache cache = (DrawCache)target;
      // The packed size keeps the width's float bits in its upper 32 bits. Halving gives the
      // corner radius, so a width of 100 yields 50.
      float halfWidth = Float.intBitsToFloat((int)(cache.target.size() >> 32)) / 2.0F;
      ShapeOutline outline = Buttons.roundedOutline(cache, halfWidth);
      ColorHolder color = new ColorHolder(5, this.offset);
      return cache.drawWith(new ShapeDrawer(this.shape, this.clip, outline, color));
   }
}
