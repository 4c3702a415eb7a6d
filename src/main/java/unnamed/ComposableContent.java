/*
 * Adapts a seven-argument call into a LabelButton call with a fixed modifier. It casts each
 * argument, records for each parameter whether the composer saw a change, and either runs the
 * button or skips to the group end when nothing changed.
 */
package unnamed;

public final class ComposableContent implements SevenArgFunction {

   public final Object invoke(Object text, Boolean enabled, Object icon, Object content, Object action, CompositionHandle composer, Integer changedFlags) {
      String label = (String) text;
      boolean isEnabled = enabled;
      IconSpec iconSpec = (IconSpec) icon;
      ContentLambda contentLambda = (ContentLambda) content;
      Action onAction = (Action) action;
      int flags = changedFlags;
      ModifierRoot modifier = ModifierRoot.INSTANCE;
      int fields;
      // Each parameter has a two-bit slot. When the caller's flags leave a slot at zero, the
      // composer is asked, and the higher bit is set for changed or the lower bit for unchanged.
      // For the label's 0x30 slot, 32 means changed and 16 means unchanged.
      if ((flags & 6) == 0) {
         fields = (composer.changed(modifier) ? 4 : 2) | flags;
      } else {
         fields = flags;
      }
      if ((flags & 0x30) == 0) {
         fields |= composer.changed(label) ? 32 : 16;
      }
      if ((flags & 0x180) == 0) {
         fields |= composer.changedBoolean(isEnabled) ? 256 : 128;
      }
      if ((flags & 0xc00) == 0) {
         fields |= composer.changed(iconSpec) ? 2048 : 1024;
      }
      if ((flags & 0x6000) == 0) {
         fields |= composer.changedInstance(contentLambda) ? 16384 : 8192;
      }
      if ((flags & 0x30000) == 0) {
         fields |= composer.changedInstance(onAction) ? 131072 : 65536;
      }
      // The mask 0x92493 picks bit 0 plus the lower bit of each slot. The body is requested unless
      // those bits equal 599186 (0x92492), the pattern in which every slot reads unchanged.
      if (composer.shouldExecute(fields & 1, (0x92493 & fields) != 599186)) {
         // The slots are moved into LabelButton's parameter order. Label, enabled and icon shift
         // down three bits, the modifier's slot moves up nine bits into 0x1c00, and the content
         // and action slots stay where they are.
         SurfaceStylesKt.LabelButton(label, isEnabled, iconSpec, modifier, contentLambda, onAction, composer, fields & 0x70000 | (fields >> 3 & 0x3fe | fields << 9 & 0x1c00 | 0xe000 & fields));
      } else {
         composer.skipToGroupEnd();
      }
      return UnitValue.INSTANCE;
   }
}
