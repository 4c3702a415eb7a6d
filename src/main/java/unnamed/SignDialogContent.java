/*
 * One lambda class serves three roles chosen by kind, and all three share two mutable states. Kind
 * 0 shows the text held in textState, using the default text style when visibleState is true and a
 * derived style otherwise. Kind 1 builds a column holding a body string resource and two text
 * fields. The first field is bound to textState and the second to visibleState, and each writes
 * back through a remembered setter. Any other kind acts as a plain setter that stores a string
 * into textState and a result into visibleState.
 */
package unnamed;

import com.velnovia.app.R;

public final class SignDialogContent implements Function2 {
   /**
    * Selects the branch in invoke: for 0 and 1 the two arguments are a composer and flags, and
    * otherwise they are a text and a result.
    */
   public final int kind;
   public final MutableState textState;
   public final MutableState visibleState;

   public SignDialogContent(MutableState textState, MutableState visibleState, int kind) {
      this.kind = kind;
      this.textState = textState;
      this.visibleState = visibleState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      UnitValue unit = UnitValue.INSTANCE;
      MutableState visibleState = this.visibleState;
      MutableState textState = this.textState;
      switch (this.kind) {
         case 0 -> {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            // Bit 1 forces execution, and a low pair equal to 2 means the inputs are unchanged, so
            // the body may be skipped.
            if (composer.shouldExecute(1 & changed, (changed & 3) != 2)) {
               String value = (String)textState.getValue();
               TextStyle style;
               if ((Boolean)visibleState.getValue()) {
                  // Distinct replace-group keys keep the slots of the two style branches apart.
                  composer.startReplaceGroup(1531973268);
                  style = ((TextStyles)composer.consume(LocalTextStyles.local)).defaultStyle;
               } else {
                  composer.startReplaceGroup(1531974543);
                  style = TextStyleDefaults.derivedStyle((TextStyles)composer.consume(LocalTextStyles.local));
               }

               composer.endGroup(false);
               AlertDialogKt.text(value, DelayKt.padding(Colors.fillWidth, 16.0F), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 6, style, composer, 48,
                     196608, 98300);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1 -> {
            Composer composer = (Composer)first;
            int changed = (Integer)second;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               MeasurePolicy policy = Layouts.columnPolicy(Vertical.top, AgeCodec.verticalBiasTop, composer, 0);
               int hash = Long.hashCode(composer.compoundKeyHash);
               AttributeMap locals = composer.currentLocals();
               ModifierCompanion base = ModifierCompanion.INSTANCE;
               Modifier materialized = ModifierChains.materialize(composer, base);
               NodeConstructor constructor = LayoutFactory.constructor;
               // Starts the column node: while inserting, a fresh node is created, and otherwise
               // the existing node is reused.
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }

               // The measure policy, locals, hash and modifier are written onto the node before
               // its children are emitted.
               ComposeHelpers.set(composer, LayoutFactory.setMeasurePolicy, policy);
               ComposeHelpers.set(composer, LayoutFactory.setLocals, locals);
               ComposeHelpers.setHash(composer, hash, LayoutFactory.setCompositeHash);
               ComposeHelpers.reconcile(composer, LayoutFactory.applyOnAttach);
               ComposeHelpers.set(composer, LayoutFactory.setModifier, materialized);
               AlertDialogKt.text(Checks.stringResource(R.string.sign_signers_paste_body, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                     false, 0, 0, null, composer, 0, 0, 262142);
               String text = (String)textState.getValue();
               Modifier textPadding = DelayKt.paddingOnly(base, 0.0F, 12.0F, 0.0F, 0.0F, 13);
               Object textSetter = composer.rememberedValue();
               EmptyMarker empty = ComposerEmpty.EMPTY;
               // The setter is created only on the first composition and read back from the slot
               // table afterwards.
               if (textSetter == empty) {
                  textSetter = new StateSetter(textState, 11);
                  composer.updateRememberedValue(textSetter);
               }

               ScryptKdf.textField(text, (RowLayout)textSetter, textPadding, false, null, Buttons.primaryLabel, null, null, false, null, null, null, true, 0, 0,
                     null, null, composer, 1573296, 12582912, 8257464);
               String secondText = (String)visibleState.getValue();
               Modifier secondPadding = DelayKt.paddingOnly(base, 0.0F, 8.0F, 0.0F, 0.0F, 13);
               Object secondSetter = composer.rememberedValue();
               // The same one-time creation applies to the second field's setter, which writes
               // into visibleState.
               if (secondSetter == empty) {
                  secondSetter = new StateSetter(visibleState, 12);
                  composer.updateRememberedValue(secondSetter);
               }

               ScryptKdf.textField(secondText, (RowLayout)secondSetter, secondPadding, false, null, Buttons.secondaryLabel, null, null, false, null, null, null, false, 0,
                     0, null, null, composer, 1573296, 0, 8388536);
               // Closes the node group opened by startReusableNode once both fields have been
               // emitted.
               composer.endGroup(true);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         default -> {
            String text = (String)first;
            ResultValue result = (ResultValue)second;
            // In this branch the arguments are a string and a result rather than a composer and
            // flags.
            textState.setValue(text);
            visibleState.setValue(result);
            return unit;
         }
      }
   }
}
