/*
 * Describes the setup of a toggleable switch and maps it onto a SwitchSemanticsNode. createNode
 * builds a new node, and updateNode refreshes an existing one in place. equals and hashCode
 * compare the setup, so an unchanged setup can be recognised.
 */
package unnamed;

final class ToggleableElement extends ModifierElement {
   public final boolean checked;
   public final SessionListener interactionSource;
   public final boolean enabled;
   public final boolean showRipple;
   public final SemanticsModifier colors;
   public final RowLayout modifier;

   public ToggleableElement(boolean checked, SessionListener interactionSource, boolean enabled, boolean showRipple, SemanticsModifier colors, RowLayout modifier) {
      this.checked = checked;
      this.interactionSource = interactionSource;
      this.enabled = enabled;
      this.showRipple = showRipple;
      this.colors = colors;
      this.modifier = modifier;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         // Only an object of exactly this class can be equal, so a subclass instance never is.
         // colors must not be null, because equals is called on it.
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         ToggleableElement element = (ToggleableElement)other;
         if (this.checked != element.checked) {
            return false;
         } else if (!ObjectsUtil.areEqual(this.interactionSource, element.interactionSource)) {
            return false;
         } else if (this.enabled != element.enabled) {
            return false;
         } else if (this.showRipple != element.showRipple) {
            return false;
         } else if (!this.colors.equals(element.colors)) {
            return false;
         } else {
            // The change handler is compared by identity, so two separately created but equivalent
            // handlers make the elements unequal.
            return this.modifier == element.modifier;
         }
      } else {
         return false;
      }
   }

   @Override
   public final LayoutModifierNode createNode() {
      SemanticsModifier colors = this.colors;
      RowLayout modifier = this.modifier;
      boolean checked = this.checked;
      SessionListener interactionSource = this.interactionSource;
      boolean enabled = this.enabled;
      boolean showRipple = this.showRipple;
      return new SwitchSemanticsNode(checked, interactionSource, enabled, showRipple, colors, modifier);
   }

   @Override
   public final void updateNode(LayoutModifierNode node) {
      SwitchSemanticsNode switchNode = (SwitchSemanticsNode)node;
      boolean current = switchNode.checked;
      boolean checked = this.checked;
      // The node is invalidated only when checked actually changes. The other values are written
      // on every update.
      if (current != checked) {
         switchNode.checked = checked;
         ResultCard.invalidate(switchNode);
      }

      switchNode.onCheckedChange = this.modifier;
      ToggleState toggleAction = switchNode.toggleAction;
      SessionListener interactionSource = this.interactionSource;
      SemanticsModifier colors = this.colors;
      // The node's own toggleAction is passed back to update, along with two null arguments.
      switchNode.update(interactionSource, null, this.enabled, this.showRipple, null, colors, toggleAction);
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the same order that equals checks them. A null interaction source adds
      // 0, and colors add only their roleId.
      int result = Boolean.hashCode(this.checked) * 31;
      SessionListener source = this.interactionSource;
      int sourceHash;
      if (source != null) {
         sourceHash = source.hashCode();
      } else {
         sourceHash = 0;
      }

      int mixed = StringUtil.mixBoolean(StringUtil.mixBoolean((result + sourceHash) * 961, 31, this.enabled), 31, this.showRipple);
      return this.modifier.hashCode() + StringUtil.mixInt(this.colors.roleId, mixed, 31);
   }
}
