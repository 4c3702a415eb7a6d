/*
 * Supplies one of several composable lambdas through a single three-argument invoke, choosing the
 * body by the kind fixed at construction. Kinds 0 to 22 treat the second argument as the composer
 * and the third as change flags, and either draw one string resource as styled text or skip; they
 * return the unit value. Kinds 23 to 28, and any other kind, open a replace group with a fixed
 * key, turn the first argument into a label string, close the group and return that string. No
 * state is kept between calls; only the immutable kind is stored.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.VaultHelperKt;

/**
 * Any kind outside 0 to 28, including a negative one, falls to the default branch, which labels a
 * pin or a password.
 */
public final class ComposableSwitch implements ThreeArgFunction {
    /**
     * Selects the branch of invoke on every call and is never changed after construction.
     */
    public final int kind;

    public ComposableSwitch(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Starts false, so each drawing case only has to set it when the flags call for work; the
        // string-returning cases never read it.
        boolean z = false;
        // Returned by every drawing case, since those cases emit UI rather than produce a value.
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                UiComposer composer = (UiComposer) obj2;
                // The third argument must be a boxed Integer; a null or a value of another type
                // throws here, before anything is drawn.
                int iIntValue = ((Integer) obj3).intValue();
                // The low bit of the flags becomes the first argument to shouldExecute.
                int i = iIntValue & 1;
                // Masking with 17 keeps bits 0 and 4, and only the exact result 16 leaves z false.
                // For example, flags 16 or 18 mask to 16 and z stays false; flags 17 mask to 17,
                // and flags 0 or 1 mask to themselves, so z becomes true.
                if ((iIntValue & 17) != 16) {
                    z = true;
                }
                // The resource is looked up and drawn only when shouldExecute returns true;
                // otherwise skipToGroupEnd is called. Both paths return the unit value.
                if (composer.shouldExecute(i, z)) {
                    // Only the resolved string and the composer vary; every other argument is a
                    // fixed null, zero or false, plus the trailing constant shared by all drawing
                    // cases.
                    StyledText.text(Checks.stringResource(R.string.identities_transfer_open_file, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitValue;
            // Cases 1 to 22 repeat the structure of case 0 exactly and differ only in the string
            // resource id they draw.
            case 1:
                UiComposer composer2 = (UiComposer) obj2;
                int iIntValue2 = ((Integer) obj3).intValue();
                int i2 = iIntValue2 & 1;
                if ((iIntValue2 & 17) != 16) {
                    z = true;
                }
                if (composer2.shouldExecute(i2, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_biometric_refresh_confirm, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unitValue;
            case 2:
                UiComposer composer3 = (UiComposer) obj2;
                int iIntValue3 = ((Integer) obj3).intValue();
                int i3 = iIntValue3 & 1;
                if ((iIntValue3 & 17) != 16) {
                    z = true;
                }
                if (composer3.shouldExecute(i3, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_create_with_biometrics, composer3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unitValue;
            case 3:
                UiComposer composer4 = (UiComposer) obj2;
                int iIntValue4 = ((Integer) obj3).intValue();
                int i4 = iIntValue4 & 1;
                if ((iIntValue4 & 17) != 16) {
                    z = true;
                }
                if (composer4.shouldExecute(i4, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_create_use_password_instead, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unitValue;
            case 4:
                UiComposer composer5 = (UiComposer) obj2;
                int iIntValue5 = ((Integer) obj3).intValue();
                int i5 = iIntValue5 & 1;
                if ((iIntValue5 & 17) != 16) {
                    z = true;
                }
                if (composer5.shouldExecute(i5, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_create_use_device_credential, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unitValue;
            case 5:
                UiComposer composer6 = (UiComposer) obj2;
                int iIntValue6 = ((Integer) obj3).intValue();
                int i6 = iIntValue6 & 1;
                if ((iIntValue6 & 17) != 16) {
                    z = true;
                }
                if (composer6.shouldExecute(i6, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_create_use_app_password_instead, composer6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unitValue;
            case 6:
                UiComposer composer7 = (UiComposer) obj2;
                int iIntValue7 = ((Integer) obj3).intValue();
                int i7 = iIntValue7 & 1;
                if ((iIntValue7 & 17) != 16) {
                    z = true;
                }
                if (composer7.shouldExecute(i7, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_create_with_password, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unitValue;
            case 7:
                UiComposer composer8 = (UiComposer) obj2;
                int iIntValue8 = ((Integer) obj3).intValue();
                int i8 = iIntValue8 & 1;
                if ((iIntValue8 & 17) != 16) {
                    z = true;
                }
                if (composer8.shouldExecute(i8, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_unlock, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unitValue;
            // Kinds 7 and 8 draw the same app_unlock resource, so they render identical text.
            case 8:
                UiComposer composer9 = (UiComposer) obj2;
                int iIntValue9 = ((Integer) obj3).intValue();
                int i9 = iIntValue9 & 1;
                if ((iIntValue9 & 17) != 16) {
                    z = true;
                }
                if (composer9.shouldExecute(i9, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_unlock, composer9), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unitValue;
            case 9:
                UiComposer composer10 = (UiComposer) obj2;
                int iIntValue10 = ((Integer) obj3).intValue();
                int i10 = iIntValue10 & 1;
                if ((iIntValue10 & 17) != 16) {
                    z = true;
                }
                if (composer10.shouldExecute(i10, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_legacy_open_confirm, composer10), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unitValue;
            // The action_cancel resource is shared by kinds 10, 13, 16, 18, 19 and 22.
            case 10:
                UiComposer composer11 = (UiComposer) obj2;
                int iIntValue11 = ((Integer) obj3).intValue();
                int i11 = iIntValue11 & 1;
                if ((iIntValue11 & 17) != 16) {
                    z = true;
                }
                if (composer11.shouldExecute(i11, z)) {
                    StyledText.text(Checks.stringResource(R.string.action_cancel, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unitValue;
            case 11:
                UiComposer composer12 = (UiComposer) obj2;
                int iIntValue12 = ((Integer) obj3).intValue();
                int i12 = iIntValue12 & 1;
                if ((iIntValue12 & 17) != 16) {
                    z = true;
                }
                if (composer12.shouldExecute(i12, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_passphrase_only_entry, composer12), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unitValue;
            case 12:
                UiComposer composer13 = (UiComposer) obj2;
                int iIntValue13 = ((Integer) obj3).intValue();
                int i13 = iIntValue13 & 1;
                if ((iIntValue13 & 17) != 16) {
                    z = true;
                }
                if (composer13.shouldExecute(i13, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_create_vault, composer13), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unitValue;
            case 13:
                UiComposer composer14 = (UiComposer) obj2;
                int iIntValue14 = ((Integer) obj3).intValue();
                int i14 = iIntValue14 & 1;
                if ((iIntValue14 & 17) != 16) {
                    z = true;
                }
                if (composer14.shouldExecute(i14, z)) {
                    StyledText.text(Checks.stringResource(R.string.action_cancel, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unitValue;
            case 14:
                UiComposer composer15 = (UiComposer) obj2;
                int iIntValue15 = ((Integer) obj3).intValue();
                int i15 = iIntValue15 & 1;
                if ((iIntValue15 & 17) != 16) {
                    z = true;
                }
                if (composer15.shouldExecute(i15, z)) {
                    StyledText.text(Checks.stringResource(R.string.app_biometric_refresh_later, composer15), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unitValue;
            case 15:
                UiComposer composer16 = (UiComposer) obj2;
                int iIntValue16 = ((Integer) obj3).intValue();
                int i16 = iIntValue16 & 1;
                if ((iIntValue16 & 17) != 16) {
                    z = true;
                }
                if (composer16.shouldExecute(i16, z)) {
                    StyledText.text(Checks.stringResource(R.string.sign_verify_pick_file, composer16), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unitValue;
            case 16:
                UiComposer composer17 = (UiComposer) obj2;
                int iIntValue17 = ((Integer) obj3).intValue();
                int i17 = iIntValue17 & 1;
                if ((iIntValue17 & 17) != 16) {
                    z = true;
                }
                if (composer17.shouldExecute(i17, z)) {
                    StyledText.text(Checks.stringResource(R.string.action_cancel, composer17), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unitValue;
            case 17:
                UiComposer composer18 = (UiComposer) obj2;
                int iIntValue18 = ((Integer) obj3).intValue();
                int i18 = iIntValue18 & 1;
                if ((iIntValue18 & 17) != 16) {
                    z = true;
                }
                if (composer18.shouldExecute(i18, z)) {
                    StyledText.text(Checks.stringResource(R.string.sign_signers_add, composer18), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unitValue;
            case 18:
                UiComposer composer19 = (UiComposer) obj2;
                int iIntValue19 = ((Integer) obj3).intValue();
                int i19 = iIntValue19 & 1;
                if ((iIntValue19 & 17) != 16) {
                    z = true;
                }
                if (composer19.shouldExecute(i19, z)) {
                    StyledText.text(Checks.stringResource(R.string.action_cancel, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unitValue;
            case 19:
                UiComposer composer20 = (UiComposer) obj2;
                int iIntValue20 = ((Integer) obj3).intValue();
                int i20 = iIntValue20 & 1;
                if ((iIntValue20 & 17) != 16) {
                    z = true;
                }
                if (composer20.shouldExecute(i20, z)) {
                    StyledText.text(Checks.stringResource(R.string.action_cancel, composer20), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unitValue;
            case 20:
                UiComposer composer21 = (UiComposer) obj2;
                int iIntValue21 = ((Integer) obj3).intValue();
                int i21 = iIntValue21 & 1;
                if ((iIntValue21 & 17) != 16) {
                    z = true;
                }
                if (composer21.shouldExecute(i21, z)) {
                    StyledText.text(Checks.stringResource(R.string.security_continue, composer21), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unitValue;
            case 21:
                UiComposer composer22 = (UiComposer) obj2;
                int iIntValue22 = ((Integer) obj3).intValue();
                int i22 = iIntValue22 & 1;
                if ((iIntValue22 & 17) != 16) {
                    z = true;
                }
                if (composer22.shouldExecute(i22, z)) {
                    StyledText.text(Checks.stringResource(R.string.core_yubikey_no_pin, composer22), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unitValue;
            case 22:
                UiComposer composer23 = (UiComposer) obj2;
                int iIntValue23 = ((Integer) obj3).intValue();
                int i23 = iIntValue23 & 1;
                if ((iIntValue23 & 17) != 16) {
                    z = true;
                }
                if (composer23.shouldExecute(i23, z)) {
                    StyledText.text(Checks.stringResource(R.string.action_cancel, composer23), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unitValue;
            // The first argument is the number to show. Both it and the flags must be Integers;
            // getClass throws a NullPointerException for null before the group is opened.
            case 23:
                ((Integer) obj).getClass();
                UiComposer composer24 = (UiComposer) obj2;
                ((Integer) obj3).getClass();
                // The replace group opened with this key is closed by endGroup(false) within the
                // same case, so the start and end calls stay paired.
                composer24.startReplaceGroup(817786076);
                // Produces plain decimal text with no resource lookup; for example, 42 becomes
                // "42".
                String strValueOf = String.valueOf(((Number) obj).intValue());
                composer24.endGroup(false);
                return strValueOf;
            case 24:
                // The first argument carries the resource id to resolve; a value that is not a
                // LabelRes fails on this cast.
                LabelRes labelRes = (LabelRes) obj;
                UiComposer labelComposer = (UiComposer) obj2;
                ((Integer) obj3).getClass();
                labelComposer.startReplaceGroup(-338726586);
                String strStringResource = Checks.stringResource(labelRes.resId, labelComposer);
                labelComposer.endGroup(false);
                return strStringResource;
            // Maps a credential kind string to its label from the settings strings.
            case 25:
                UiComposer composer25 = (UiComposer) obj2;
                ((Integer) obj3).getClass();
                composer25.startReplaceGroup(1166864787);
                // Only the exact lowercase string "pin" picks the pin label; any other string
                // picks the password label, and a null first argument throws on equals.
                int i24 = ((String) obj).equals("pin") ? R.string.settings_kind_pin : R.string.settings_kind_password;
                String strStringResource2 = Checks.stringResource(i24, composer25);
                composer25.endGroup(false);
                return strStringResource2;
            case 26:
                // The unboxed int is boxed again into an Integer so it can go straight into the
                // format argument array.
                Integer exp = ((Integer) obj).intValue();
                UiComposer composer26 = (UiComposer) obj2;
                ((Integer) obj3).getClass();
                composer26.startReplaceGroup(698604185);
                // Exponent 18 selects the resource marked as default; every other exponent uses
                // the general option text, with the same two format arguments.
                int i25 = exp.intValue() == 18 ? R.string.settings_work_factor_option_default : R.string.settings_work_factor_option;
                // The second argument is 2 to the exponent, times 1024, shifted right by 20. For
                // example, exponent 18 gives 262144 × 1024 = 268435456, and shifting by 20 gives
                // 256; exponent 14 gives 16. The 1 << exp step is evaluated in int before
                // widening, so only exponents 10 to 30 give a positive count, and exponents below
                // 10 give 0.
                String strFormatString = Checks.formatString(i25, new Object[]{exp, Long.valueOf(((1 << exp.intValue()) * 1024L) >> 20)}, composer26);
                composer26.endGroup(false);
                return strFormatString;
            case 27:
                // Holds the seconds to label; the third argument is unboxed only to check its
                // type.
                Integer seconds = ((Integer) obj).intValue();
                UiComposer composer27 = (UiComposer) obj2;
                ((Integer) obj3).intValue();
                composer27.startReplaceGroup(-1844261822);
                String autolockLabel;
                // Zero gets a fixed "immediately" label, built through ComposeGroups with its own
                // group key instead of a plural resource.
                if (seconds.intValue() == 0) {
                    autolockLabel = ComposeGroups.groupedString(composer27, -644241369, R.string.settings_autolock_immediately, composer27, false);
                } else if (seconds.intValue() % 60 == 0) {
                    composer27.startReplaceGroup(-644238778);
                    int i27 = R.plurals.settings_autolock_minutes;
                    int iIntValue24 = seconds.intValue() / 60;
                    // Overwrites seconds with the minute count, so the format argument matches the
                    // plural quantity computed just above.
                    seconds = Integer.valueOf(seconds.intValue() / 60);
                    autolockLabel = Checks.pluralString(i27, iIntValue24, new Object[]{seconds}, composer27);
                    composer27.endGroup(false);
                } else {
                    composer27.startReplaceGroup(-644235652);
                    int i28 = R.plurals.settings_autolock_seconds;
                    int iIntValue25 = seconds.intValue();
                    autolockLabel = Checks.pluralString(i28, iIntValue25, new Object[]{Integer.valueOf(seconds.intValue())}, composer27);
                    composer27.endGroup(false);
                }
                // Closes the outer group opened at the start of this case, after whichever of the
                // three branches ran.
                composer27.endGroup(false);
                return autolockLabel;
            case 28:
                // Identity to describe; the Context used for the string lookup comes from the
                // composer, not from the arguments.
                StoredIdentity it = (StoredIdentity) obj;
                UiComposer composer28 = (UiComposer) obj2;
                ((Integer) obj3).getClass();
                composer28.startReplaceGroup(-723978289);
                // The composition-local Context supplies getString and is passed to the vault
                // helpers that produce the type name and the summary.
                Context context = (Context) composer28.consume(AndroidCompositionLocals_androidKt.b);
                int i29 = R.string.identities_picker_menu_line;
                Object[] objArr = new Object[3];
                objArr[0] = it.getName();
                // reading the static field makes sure VaultHelperKt is initialised
                IdentityIcon identityIcon = VaultHelperKt.identityIcon;
                objArr[1] = VaultHelperKt.typeName(context, it.getType());
                objArr[2] = VaultHelperKt.summary(context, it);
                // Fills the resource's three placeholders in order: identity name, the result of
                // typeName for its type, and its summary.
                String string = context.getString(i29, objArr);
                composer28.endGroup(false);
                return string;
            // Runs for every kind not handled above. Like case 25 it compares the first argument
            // with "pin", but it picks from the app strings rather than the settings strings.
            default:
                UiComposer composer29 = (UiComposer) obj2;
                ((Integer) obj3).getClass();
                composer29.startReplaceGroup(1594256612);
                int i30 = ((String) obj).equals("pin") ? R.string.app_pin : R.string.app_password;
                String strStringResource4 = Checks.stringResource(i30, composer29);
                composer29.endGroup(false);
                return strStringResource4;
        }
    }
}
