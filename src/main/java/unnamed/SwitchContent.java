/*
 * A restart lambda that renders a switch again with the captured enabled, modifier, checked and
 * colors values. It ignores the flags passed in and rebuilds them from the stored width with the
 * low bit set. The stored height goes in as the last argument.
 */
package unnamed;

public final class SwitchContent implements Function2 {
   public final boolean enabled;
   public final Modifier modifier;
   public final boolean checked;
   public final SwitchColors colors;
   public final int width;
   public final int height;

   public SwitchContent(boolean enabled, Modifier modifier, boolean checked, SwitchColors colors, int width, int height) {
      this.enabled = enabled;
      this.modifier = modifier;
      this.checked = checked;
      this.colors = colors;
      this.width = width;
      this.height = height;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Setting bit 1 forces the rerun to execute rather than skip.
      int flags = ScryptKdf.updateChangedFlags(this.width | 1);
      SwitchDefaults.render(this.enabled, this.modifier, this.checked, this.colors, composer, flags, this.height);
      return UnitValue.INSTANCE;
   }
}
