/*
 * Packs three two-argument composable bodies into one class, chosen by variant according to which
 * constructor ran. Variant 0 renders the session screen for a SessionState, 1 renders the removal
 * body text for a LockViewModel, and 2 renders config content for a DefaultConfig. Each
 * constructor stores its own target and flag, and invoke casts target back to the matching type.
 */
package unnamed;

import com.velnovia.app.R;

public final class SettingsLambda implements Lambda2 {

    public final int variant;
    public final Object target;
    public final boolean flag;

    /**
     * The int argument is not stored; this constructor always sets variant 2.
     */
    public SettingsLambda(boolean z, DefaultConfig defaultConfig, int i) {
        this.variant = 2;
        this.flag = z;
        this.target = defaultConfig;
    }

    public SettingsLambda(LockViewModel lockViewModel, boolean z) {
        this.variant = 1;
        this.target = lockViewModel;
        this.flag = z;
    }

    public SettingsLambda(SessionState sessionState, boolean z, int i) {
        this.variant = 0;
        this.target = sessionState;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) arg1;
                ChannelConsumer.sessionScreen((SessionState) this.target, this.flag, composer, ScryptKdf.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) arg1;
                int intValue2 = ((Integer) arg2).intValue();
                // If composer2.S returns false for the low bits of arg2, no text is built and
                // composer2.V is called instead.
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    LockViewModel lockViewModel = (LockViewModel) this.target;
                    boolean z = this.flag;
                    String strH;
                    // In duress mode the flag chooses the wording: true gives the duress PIN text
                    // and false the duress password text. Outside duress mode the generic removal
                    // body is used whatever the flag.
                    if (((Boolean) lockViewModel.duressMode.getValue()).booleanValue()) {
                        composer2.a0(-1106686415);
                        strH = StringResources.stringResource(z ? R.string.settings_remove_body_duress_pin
                                : R.string.settings_remove_body_duress_password, composer2);
                        composer2.p(false);
                    } else {
                        strH = ComposerGroups.groupedStringResource(composer2, -1106466160, R.string.settings_remove_body, composer2, false);
                    }
                    Texts.text(strH, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                    return Unit.INSTANCE;
                }
                composer2.V();
                return Unit.INSTANCE;
            // The constructors only set 0, 1 or 2, so only variant 2 reaches this branch.
            default:
                Composer composer3 = (Composer) arg1;
                ConfigContent.content(this.flag, (DefaultConfig) this.target, composer3, ScryptKdf.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
