/*
 * Renders a secret-creation form as a two-argument composable lambda that takes a composer and a
 * change mask. The form shows a body text, a dropdown choosing "password" or "pin", a masked
 * secret field, a masked confirm field and, when hasMismatch is set, an error line. Each field
 * writes input back to its MutableState through a StateSetter cached in a composer slot on first
 * composition, so later recompositions reuse the same setter. SecretEffect is rebuilt only when
 * the view or controller check reports a change. When the composer says the group need not run, it
 * skips to the group end and still returns the unit value.
 */
package unnamed;

import android.view.View;

import com.velnovia.app.R;

import java.util.List;

public final class CreateSecretContent implements Function2 {
    public final boolean isSecretVisible;
    public final String mismatchMessage;
    public final PaddingValues padding;
    public final View rootView;
    public final Controller controller;
    /**
     * Drives the confirm field's error flag and the error line, separately from mismatchMessage,
     * which only marks the secret field.
     */
    public final boolean hasMismatch;
    public final MutableState secretTypeState;
    public final MutableState secretState;
    public final MutableState confirmState;

    public CreateSecretContent(boolean isSecretVisible, String mismatchMessage, PaddingValues padding, View rootView, Controller controller, boolean hasMismatch, MutableState secretTypeState, MutableState secretState, MutableState confirmState) {
        this.isSecretVisible = isSecretVisible;
        this.mismatchMessage = mismatchMessage;
        this.padding = padding;
        this.rootView = rootView;
        this.controller = controller;
        this.hasMismatch = hasMismatch;
        this.secretTypeState = secretTypeState;
        this.secretState = secretState;
        this.confirmState = confirmState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // The second argument is false only when the low two bits of changed equal 2; for example
        // changed = 2 gives (2 & 1) = 0 and false.
        boolean shouldExecute = composer.shouldExecuteGroup(changed & 1, (changed & 3) != 2);
        UnitValue unit = UnitValue.INSTANCE;
        if (shouldExecute) {
            MeasurePolicy policy = Layouts.rowMeasure(Arrangement.TOP, AgeCodec.verticalBiasTop, composer, 0);
            int hash = Long.hashCode(composer.compoundHash);
            AttributeMap attrs = composer.currentAttributes();
            Modifier modifier = ModifierChains.composed(composer, ModifierCompanion.INSTANCE);
            ConfigHolder.DEFAULT.getClass();
            LocalDefaultProvider provider = DefaultSettings.PROVIDER;
            // emit the layout node, creating it only while inserting
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(provider);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(composer, DefaultSettings.SET_MEASURE_POLICY, policy);
            ComposeHelpers.set(composer, DefaultSettings.SET_ATTRIBUTES, attrs);
            ComposeHelpers.setInt(composer, hash, DefaultSettings.SET_HASH);
            ComposeHelpers.apply(composer, DefaultSettings.APPLY);
            ComposeHelpers.set(composer, DefaultSettings.SET_MODIFIER, modifier);

            String bodyText = Checks.stringResource(R.string.app_create_secret_body, composer);
            WrappingFactory t = LocalTextStyles.CURRENT;
            AlertDialogKt.Text(bodyText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(t)).bodyStyle, composer, 0, 0, 131070);

            String typeLabel = Checks.stringResource(R.string.app_secret_type, composer);
            MutableState state = this.secretTypeState;
            String current = (String) state.getValue();
            // Options are passed in this fixed order, "password" first.
            List options = CollectionOps.listOf(new String[]{"password", "pin"});
            ComposableSwitch selector = new ComposableSwitch(29);
            // nextSlot yields the EMPTY sentinel until a value is stored, so the setter is created
            // once and the stored instance is reused afterwards.
            Object slot = composer.nextSlot();
            Sentinel empty = ComposerEmpty.EMPTY;
            if (slot == empty) {
                slot = new StateSetter(state, 20);
                composer.updateValue(slot);
            }
            Buttons.Dropdown(typeLabel, current, options, selector, (RowLayout) slot, DelayKt.padding(Colors.defaultModifier, 0.0f, 12.0f, 0.0f, 0.0f, 13), false, composer, 221568);

            // The visibility flag only switches the first FieldShape argument between 7 and 8; the
            // same shape is reused for the confirm field, so both fields follow it together.
            int keyInput = 7;
            if (this.isSecretVisible) {
                keyInput = 8;
            }
            FieldShape shape = new FieldShape(keyInput, 123);

            MutableState secretState = this.secretState;
            String secretValue = (String) secretState.getValue();
            PasswordMaskTransformation mask = new PasswordMaskTransformation(0);
            // Any non-null message marks the secret field as in error, whatever hasMismatch says.
            boolean hasError = this.mismatchMessage != null;
            // Only the secret field gets the caller's padding; the confirm field uses the bare
            // 8-unit top padding.
            Modifier secretModifier = ContentPainter.decorate(DelayKt.padding(ModifierCompanion.INSTANCE, 0.0f, 8.0f, 0.0f, 0.0f, 13), this.padding);
            Object slot2 = composer.nextSlot();
            if (slot2 == empty) {
                slot2 = new StateSetter(secretState, 21);
                composer.updateValue(slot2);
            }
            ScryptKdf.TextField(secretValue, (RowLayout) slot2, secretModifier, false, null, Dialogs.composable(1476593711,
                    new ContentLambda(8, this.isSecretVisible), composer), null,
                    Dialogs.composable(-1565417412, new MessageLambda(2, this.mismatchMessage, this.isSecretVisible), composer), hasError, mask, shape, null, true, 0, 0, null, null, composer, 1572912, 12583296, 8196024);

            View view = this.rootView;
            boolean sameView = composer.changedInstance(view);
            Controller controller = this.controller;
            // Despite the names, these flags are true when a check reports a change, and the OR
            // means either a changed view or a changed controller forces a new effect.
            boolean sameController = sameView | composer.changed(controller);
            Object effectSlot = composer.nextSlot();
            // An empty slot on first composition also creates the effect, so the cast at 106 never
            // sees the sentinel.
            if (sameController || effectSlot == empty) {
                PaddingValues pad = this.padding;
                effectSlot = new SecretEffect(view, pad, controller, null);
                composer.updateValue(effectSlot);
            }
            // The effect is keyed on the constant unit value, so rebuilding it depends on the new
            // instance stored above.
            Buttons.Effect(composer, (Function2) effectSlot, unit);

            MutableState confirmState = this.confirmState;
            String confirmValue = (String) confirmState.getValue();
            PasswordMaskTransformation confirmMask = new PasswordMaskTransformation(0);
            Modifier confirmModifier = DelayKt.padding(ModifierCompanion.INSTANCE, 0.0f, 8.0f, 0.0f, 0.0f, 13);
            Object confirmSlot = composer.nextSlot();
            if (confirmSlot == empty) {
                confirmSlot = new StateSetter(confirmState, 22);
                composer.updateValue(confirmSlot);
            }
            DefaultConfig config = ChannelFactory.DEFAULT;
            boolean mismatch = this.hasMismatch;
            // Passes the default config where the secret field passes its label lambda, and passes
            // hasMismatch rather than the message check as its error flag.
            ScryptKdf.TextField(confirmValue, (RowLayout) confirmSlot, confirmModifier, false, null, config, null, null, mismatch, confirmMask, shape, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8200120);

            // Each branch opens a replace group with its own key, so switching between showing and
            // hiding the error replaces that group's content.
            if (mismatch) {
                composer.startReplaceGroup(1010080607);
                String errorText = Checks.stringResource(R.string.app_secret_mismatch, composer);
                TextStyle errorStyle = ((TextStyles) composer.consume(t)).noteStyle;
                AlertDialogKt.Text(errorText, null, ((ThemeColors) composer.consume(LocalColors.DEFAULT)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 131066);
            } else {
                composer.startReplaceGroup(979320237);
            }
            // Closes whichever replace group the branch opened, so both branches leave the same
            // nesting before the outer end(true).
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return unit;
    }
}
