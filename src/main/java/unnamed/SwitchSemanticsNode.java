/*
 * Gives a toggleable clickable node its accessibility and autofill semantics. The checked flag
 * becomes an On or Off toggle state, the content type is marked as a toggle, and the autofill data
 * carries the same checked value. The click behaviour comes from the superclass and from a click
 * action added to the receiver.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class SwitchSemanticsNode extends ClickableNodeBase {
   public boolean checked;
   public Callback2 onCheckedChange;
   public final ToggleHandler toggleAction;

   public SwitchSemanticsNode(boolean checked, SessionListener onCheckedChange, boolean enabled, boolean role, SemanticsModifier interactionSource, Callback2 onClickLabel) {
      super(onCheckedChange, null, enabled, role, null, interactionSource, new ActionThunk(onClickLabel, checked));
      this.checked = checked;
      this.onCheckedChange = onClickLabel;
      this.toggleAction = new ToggleHandler(4, this);
   }

   @Override
   public final void applySemantics(SemanticsReceiver receiver) {
      SemanticsProps.setToggleState(receiver, this.checked ? ToggleStateValue.On : ToggleStateValue.Off);
      ContentTypeValue toggleType = ContentTypes.toggleType;
      SemanticsKey contentTypeKey = SemanticsKeys.contentType;
      PropertyRef[] properties = SemanticsProps.properties;
      PropertyRef contentTypeProperty = properties[9];
      receiver.set(contentTypeKey, toggleType);
      boolean checked = this.checked;
      // The autofill data is rebuilt from checked on each call, so it always matches the toggle
      // state set above.
      AutofillData data = new AutofillData(AutofillValue.forToggle(checked));
      SemanticsKey contentDataKey = SemanticsKeys.contentData;
      PropertyRef contentDataProperty = properties[10];
      receiver.set(contentDataKey, data);
      SemanticsProps.addClickAction(receiver, new ReceiverAction(receiver, 0));
   }
}
