/*
 * Supplies the text of a dialog button, chosen by stepIndex, for a composable dialog slot. invoke
 * casts its three arguments to a DialogScope, a Composer and an int change mask, then either emits
 * one AlertDialogKt.text label or skips the group; finalStyle picks between the two strings of
 * each pair, for example the done label instead of next for step 0.
 */
package unnamed;

import com.velnovia.app.R;

public final class StepActionHandler implements ComposableLambda {
    /**
     * Selects the label pair: 0 done/next, 1 decrypt/encrypt, 2 duress PIN/password, 3
     * use-PIN/use-password, 4 fingerprint/biometrics, and any other value, negative included, the
     * legacy open PIN/password pair.
     */
    public final int stepIndex;
    /**
     * When true the first string of each pair is used, otherwise the second.
     */
    public final boolean finalStyle;

    public StepActionHandler(int stepIndex, boolean finalStyle) {
        this.stepIndex = stepIndex;
        this.finalStyle = finalStyle;
    }

    @Override
    public final Object invoke(Object scope, Object composerObj, Object flags) {
        int step = this.stepIndex;
        Unit unit = Unit.INSTANCE;
        boolean isFinal = this.finalStyle;
        switch (step) {
            case 0:
                DialogScope dialogScope = (DialogScope) scope;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) flags;
                // Calling getClass() throws a NullPointerException for a null scope before
                // anything is drawn.
                dialogScope.getClass();
                // The second argument is false only when bit 4 of the mask is set and bit 0 is
                // clear: 16 & 0x11 = 16 gives false, while 17 gives 17 and 0 gives 0, both true.
                // The low bit is passed separately as the first argument.
                if (composer.shouldCompose(changed & 1, (changed & 0x11) != 16)) {
                    AlertDialogKt.text(RangesKt.stringResource(isFinal ? R.string.app_done : R.string.app_onboarding_next, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // When shouldCompose returns false the group is skipped, so no label is
                    // emitted for this call.
                    composer.skipGroup();
                }
                return unit;
            case 1:
                DialogScope dialogScope2 = (DialogScope) scope;
                Composer composer2 = (Composer) composerObj;
                int changed2 = (Integer) flags;
                dialogScope2.getClass();
                if (composer2.shouldCompose(changed2 & 1, (changed2 & 0x11) != 16)) {
                    AlertDialogKt.text(RangesKt.stringResource(isFinal ? R.string.app_passphrase_decrypt_action : R.string.app_passphrase_encrypt_action, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipGroup();
                }
                return unit;
            case 2:
                DialogScope dialogScope3 = (DialogScope) scope;
                Composer composer3 = (Composer) composerObj;
                int changed3 = (Integer) flags;
                dialogScope3.getClass();
                if (composer3.shouldCompose(changed3 & 1, (changed3 & 0x11) != 16)) {
                    AlertDialogKt.text(RangesKt.stringResource(isFinal ? R.string.settings_set_duress_button_pin : R.string.settings_set_duress_button_password, composer3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                } else {
                    composer3.skipGroup();
                }
                return unit;
            case 3:
                DialogScope dialogScope4 = (DialogScope) scope;
                Composer composer4 = (Composer) composerObj;
                int changed4 = (Integer) flags;
                dialogScope4.getClass();
                if (composer4.shouldCompose(changed4 & 1, (changed4 & 0x11) != 16)) {
                    AlertDialogKt.text(RangesKt.stringResource(isFinal ? R.string.app_use_pin_instead : R.string.app_use_password_instead, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipGroup();
                }
                return unit;
            case 4:
                DialogScope dialogScope5 = (DialogScope) scope;
                Composer composer5 = (Composer) composerObj;
                int changed5 = (Integer) flags;
                dialogScope5.getClass();
                if (composer5.shouldCompose(changed5 & 1, (changed5 & 0x11) != 16)) {
                    AlertDialogKt.text(RangesKt.stringResource(isFinal ? R.string.app_use_fingerprint : R.string.app_use_biometrics, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipGroup();
                }
                return unit;
            // Reached for every stepIndex outside 0 to 4, not only 5.
            default:
                DialogScope dialogScope6 = (DialogScope) scope;
                Composer composer6 = (Composer) composerObj;
                int changed6 = (Integer) flags;
                dialogScope6.getClass();
                if (composer6.shouldCompose(changed6 & 1, (changed6 & 0x11) != 16)) {
                    AlertDialogKt.text(RangesKt.stringResource(isFinal ? R.string.app_legacy_open_pin : R.string.app_legacy_open_password, composer6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipGroup();
                }
                // Every branch returns Unit, so callers get no value back from the slot.
                return unit;
        }
    }
}
