/*
 * Renders the lock screen body as a composable lambda. It shows a title and a subtitle picked from
 * the biometric flag, the PIN flag and the view model's auth mode. Next comes either a progress
 * indicator while busy or the unlock controls, then an optional screen-lock note, the screen-lock
 * action when idle, and any error message. Every input arrives through the constructor. The kt1
 * holders are read here with getValue and are also handed to the callbacks built in c.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;

public final class LockScreenContent implements fw0 {
    /**
     * When false, the buttons use mode OFF and the subtitle falls back to the plain PIN or
     * password prompt, whatever mode authState reports.
     */
    public final boolean biometricEnabled;
    /**
     * Selects between PIN and password string resources, and is also passed to the le1 options and
     * to several content lambdas.
     */
    public final boolean pinEnabled;
    public final LockViewModel authState;
    public final ActivityContext activity;
    public final FileSource fileSource;
    public final as0 scrollState;
    public final View view;
    public final WindowPolicy windowPolicy;
    public final boolean showScreenLockNote;
    public final ActionCallback screenLockAction;
    public final boolean showHelp;
    /**
     * Read as a Boolean: true shows the password form, false shows a single button whose callback
     * captures this holder.
     */
    public final kt1 showUnlockForm;
    /**
     * Read as the current String input; its length gates submission, and the value-change and
     * submit callbacks capture it.
     */
    public final kt1 passwordText;
    /**
     * Read as a Number of seconds; any positive value blocks submission and shows a wait message.
     */
    public final kt1 lockoutSeconds;
    /**
     * Read as a Boolean that shows the dialog; the reset button and the dialog callbacks capture
     * it.
     */
    public final kt1 showBiometricDialog;

    public LockScreenContent(
            boolean biometricEnabled,
            boolean pinEnabled,
            LockViewModel authState,
            ActivityContext activity,
            FileSource fileSource,
            as0 scrollState,
            View view,
            WindowPolicy windowPolicy,
            boolean showScreenLockNote,
            ActionCallback screenLockAction,
            boolean showHelp,
            kt1 showUnlockForm,
            kt1 passwordText,
            kt1 lockoutSeconds,
            kt1 showBiometricDialog) {
        this.biometricEnabled = biometricEnabled;
        this.pinEnabled = pinEnabled;
        this.authState = authState;
        this.activity = activity;
        this.fileSource = fileSource;
        this.scrollState = scrollState;
        this.view = view;
        this.windowPolicy = windowPolicy;
        this.showScreenLockNote = showScreenLockNote;
        this.screenLockAction = screenLockAction;
        this.showHelp = showHelp;
        this.showUnlockForm = showUnlockForm;
        this.passwordText = passwordText;
        this.lockoutSeconds = lockoutSeconds;
        this.showBiometricDialog = showBiometricDialog;
    }

    /**
     * Casts its three Object arguments to the scope, the composer and the int flags, and returns
     * vf3.a whether the body runs or is skipped.
     */
    @Override
    public final Object c(Object scope, Object composer, Object changed) {
        tp measureScope = (tp) scope;
        o30 comp = (o30) composer;
        int flags = ((Integer) changed).intValue();
        // getClass here only serves to throw NullPointerException when scope is null.
        measureScope.getClass();

        // When bits 2 and 4 are both clear, one of them is set from comp.f on the scope. For
        // example, flags 0 becomes 4 or 2, so flags & 0x13 is 0 or 2 and the second argument to
        // comp.S is true.
        if ((flags & 6) == 0) {
            flags |= comp.f(measureScope) ? 4 : 2;
        }
        vf3 unit = vf3.a;
        // (flags & 0x13) == 18: nothing changed, so the body may be skipped
        if (comp.S(flags & 1, (flags & 0x13) != 18)) {


            // The width argument is positive infinity unless ConstraintsHelper.d accepts
            // measureScope.b; in that case it is ConstraintsHelper.h of b converted through
            // measureScope.a.u0.
            dr1 container = LayoutDefaults.f(
                    BaseContext.w0(LayoutDefaults.a, BaseContext.j0(comp)),
                    ConstraintsHelper.d(measureScope.b) ? measureScope.a.u0(ConstraintsHelper.h(measureScope.b)) : Float.POSITIVE_INFINITY,
                    Float.NaN);

            dr1 padded = DelayHelper.F(container, 24f, 16f);

            a10 box = Layouts.a(CoroutineRunner.e, BiometricPrompt2.z0, comp, 54);

            // Long.hashCode folds the 64-bit value to an int as high half XOR low half; for
            // example, 0x100000002 gives 1 ^ 2 = 3.
            int compositionId = Long.hashCode(comp.T);
            AttributeMap attributes = comp.l();
            dr1 boxModifier = ModifierChains.d0(comp, padded);

            ConfigHolder.DEFAULT.getClass();
            d40 factory = DefaultSettings.b;
            comp.e0();
            if (comp.S) {
                comp.k(factory);
            } else {
                comp.o0();
            }

            ComposeHelpers.V(comp, DefaultSettings.f, box);
            ComposeHelpers.V(comp, DefaultSettings.e, attributes);
            ComposeHelpers.G(comp, compositionId, DefaultSettings.g);
            ComposeHelpers.R(comp, DefaultSettings.h);
            ComposeHelpers.V(comp, DefaultSettings.d, boxModifier);

            // The title uses theme text style f and color o, with no modifier.
            String titleText = gy0.c0(R.string.app_locked_title, comp);
            ia3 titleStyle = ThemeAccess.s(comp).f;
            StatusView.b(titleText, null, ThemeAccess.o(comp).o, 0L, null, null, 0L, new TextCallback(3), 0L, 0, false, 0, 0, titleStyle, comp, 0, 0, 130042);

            boolean usePin = this.pinEnabled;
            String subtitle;
            // Biometrics off gives enter-PIN or enter-password. Otherwise BIOMETRIC,
            // BIOMETRIC_ONLY (PIN or password variant) and DEVICE_CREDENTIAL each get their own
            // string, and any other mode falls back to enter-PIN or enter-password. Each branch
            // uses its own integer constant.
            if (!this.biometricEnabled) {
                comp.a0(-24501262);
                subtitle = gy0.c0(usePin ? R.string.app_locked_enter_pin : R.string.app_locked_enter_password, comp);
                comp.p(false);
            } else if (this.authState.getAuthMode() == AuthMode.BIOMETRIC) {
                subtitle = ComposerGroups.h(comp, -24494959, R.string.app_locked_biometric, comp, false);
            } else if (this.authState.getAuthMode() == AuthMode.BIOMETRIC_ONLY) {
                comp.a0(-24491388);
                subtitle = gy0.c0(usePin ? R.string.app_locked_biometric_only_pin : R.string.app_locked_biometric_only_password, comp);
                comp.p(false);
            } else if (this.authState.getAuthMode() == AuthMode.DEVICE_CREDENTIAL) {
                subtitle = ComposerGroups.h(comp, -24483495, R.string.app_locked_device_credential, comp, false);
            } else {
                comp.a0(-24480782);
                subtitle = gy0.c0(usePin ? R.string.app_locked_enter_pin : R.string.app_locked_enter_password, comp);
                comp.p(false);
            }

            ia3 subtitleStyle = ThemeAccess.s(comp).k;
            long subtitleColor = ThemeAccess.o(comp).o;
            ModifierFactory modCompanion = ModifierFactory.a;
            StatusView.b(subtitle, DelayHelper.I(modCompanion, 0f, 16f, 0f, 32f, 5), subtitleColor, 0L, null, null, 0L, new TextCallback(3), 0L, 0, false, 0, 0, subtitleStyle, comp, 48, 0, 130040);

            // While authState is busy, a progress indicator takes the place of every unlock button
            // and the password section; the screen-lock action further down is hidden as well.
            if (this.authState.isBusy()) {
                comp.a0(-758460134);
                ProgressIndicators.a(null, ThemeAccess.o(comp).a, 0f, 0L, 0, 0f, comp, 0, 61);
                comp.p(false);
            } else {
                comp.a0(-758078431);

                // The effective mode is OFF whenever biometrics are disabled, and the view model's
                // mode otherwise; the switch below keys on its ordinal.
                AuthMode mode = this.biometricEnabled ? this.authState.getAuthMode() : AuthMode.OFF;
                // cacheKey is compared by identity with what comp.P() returns. A match, or a true
                // result from the comp.h checks, builds a new callback and passes it to comp.l0;
                // otherwise the earlier instance is reused.
                Object cacheKey = Sentinels.a;

                // unlock button for the active authentication mode
                switch (mode.ordinal()) {
                    // Ordinal 0 draws no button; only the a0 and p pair runs.
                    case 0:
                        comp.a0(-24407160);
                        comp.p(false);
                        break;
                    // Ordinal 1 also checks fileSource, because the VaultActionTask built here
                    // captures it along with authState and activity.
                    case 1:
                        comp.a0(-24449578);
                        boolean changed2 = comp.h(this.authState) | comp.h(this.activity);
                        FileSource fileSource = this.fileSource;
                        boolean changed3 = changed2 | comp.h(fileSource);
                        Object value = comp.P();
                        if (changed3 || value == cacheKey) {
                            value = new VaultActionTask(this.authState, this.activity, this.fileSource, 20);
                            comp.l0(value);
                        }
                        ThemeColors.a((ActionCallback) value, LayoutDefaults.a, false, null, null, null, null, null, ChannelFactory.z, comp, 805306416, 508);
                        comp.p(false);
                        break;
                    // Ordinal 2 uses LockActionHandler tag 4 and the fixed content
                    // ChannelFactory.y.
                    case 2:
                        comp.a0(-24458413);
                        boolean changed4 = comp.h(this.authState) | comp.h(this.activity);
                        Object value2 = comp.P();
                        if (changed4 || value2 == cacheKey) {
                            value2 = new LockActionHandler(this.authState, this.activity, 4);
                            comp.l0(value2);
                        }

                        ThemeColors.a((ActionCallback) value2, LayoutDefaults.a, false, null, null, null, null, null, ChannelFactory.y, comp, 805306416, 508);
                        comp.p(false);
                        break;
                    // Ordinal 3 uses tag 5 and builds its content lambda from showHelp through
                    // Dialogs.J.
                    case 3:
                        comp.a0(-24415726);
                        boolean changed5 = comp.h(this.authState) | comp.h(this.activity);
                        Object value3 = comp.P();
                        if (changed5 || value3 == cacheKey) {
                            value3 = new LockActionHandler(this.authState, this.activity, 5);
                            comp.l0(value3);
                        }

                        ThemeColors.a((ActionCallback) value3, LayoutDefaults.a, false, null, null, null, null, null, Dialogs.J(-1210513064, new StepActionHandler(4, this.showHelp), comp), comp, 805306416, 508);
                        comp.p(false);
                        break;
                    // Any ordinal above 3 throws whatever ComposerGroups.d returns.
                    default:
                        throw ComposerGroups.d(comp, -24460834, false);
                }

                // Without a stored password, the whole form section is skipped.
                if (this.authState.hasPassword()) {
                    comp.a0(-756334650);
                    // When the form is hidden, control goes to the else branch, which shows only a
                    // button bound to showUnlockForm.
                    if ((Boolean) this.showUnlockForm.getValue()) {
                        comp.a0(-756308021);

                        String password = (String) this.passwordText.getValue();
                        PasswordMaskTransformation transformation = new PasswordMaskTransformation(0);
                        le1 options = new le1(this.pinEnabled ? 8 : 7, 123);

                        dr1 scrollModifier = ContentPainter.D(LayoutDefaults.a, this.scrollState);
                        // Top padding is 24 only when biometrics are enabled and the mode is not
                        // OFF. For example, enabled with DEVICE_CREDENTIAL gives 24, and disabled
                        // gives 0.
                        dr1 paddingMod = DelayHelper.I(scrollModifier, 0f, this.biometricEnabled && this.authState.getAuthMode() != AuthMode.OFF ? 24f : 0f, 0f, 0f, 13);

                        // Built only once, since the check is against cacheKey alone, so it stays
                        // bound to the same passwordText holder.
                        Object onValueChange = comp.P();
                        if (onValueChange == cacheKey) {
                            onValueChange = new ValueUpdater(this.passwordText, 19);
                            comp.l0(onValueChange);
                        }
                        ScryptKdf.h(password, (RowLayout) onValueChange, paddingMod, false, null, Dialogs.J(1578672312, new LayoutGroup(7, usePin), comp), null, null, false, transformation, options, null, true, 0, 0, null, null, comp, 1572912, 12582912, 8208312);

                        // The SystemBarsCoroutine is rebuilt when view, windowPolicy or activity
                        // changes, and is handed to ChannelConsumer.n with unit.
                        boolean effectChanged = comp.h(this.view) | comp.f(this.windowPolicy) | comp.h(this.activity);
                        Object effect = comp.P();
                        if (effectChanged || effect == cacheKey) {
                            effect = new SystemBarsCoroutine(this.view, this.scrollState, this.windowPolicy, this.activity, null);
                            comp.l0(effect);
                        }
                        ChannelConsumer.n(comp, (ew0) effect, unit);

                        int unlockBtnText = this.pinEnabled ? R.string.app_unlock_with_pin : R.string.app_unlock_with_password;
                        String unlockLabel = gy0.c0(unlockBtnText, comp);

                        // The submit callback is rebuilt only when authState changes; it captures
                        // authState and the passwordText holder, with tag 2.
                        boolean authChanged = comp.h(this.authState);
                        Object value5 = comp.P();
                        if (authChanged || value5 == cacheKey) {
                            value5 = new SheetContent(this.authState, this.passwordText, 2);
                            comp.l0(value5);
                        }

                        // Submission needs non-empty text and no lockout: "1234" with 0 seconds
                        // gives true, while "1234" with 5 seconds, or empty text with 0, gives
                        // false.
                        boolean canSubmit = ((String) this.passwordText.getValue()).length() > 0 && ((Number) this.lockoutSeconds.getValue()).longValue() == 0;
                        // The same label, callback, 12 top padding and canSubmit go to
                        // ChannelConsumer.A when biometrics are active, and to ChannelConsumer.t
                        // otherwise.
                        if (this.biometricEnabled && this.authState.getAuthMode() != AuthMode.OFF) {
                            comp.a0(-754033830);
                            ChannelConsumer.A(unlockLabel, (ActionCallback) value5, DelayHelper.I(LayoutDefaults.a, 0f, 12f, 0f, 0f, 13), canSubmit, null, comp, 384, 16);
                            comp.p(false);
                        } else {
                            comp.a0(-753674788);
                            ChannelConsumer.t(unlockLabel, (ActionCallback) value5, DelayHelper.I(LayoutDefaults.a, 0f, 12f, 0f, 0f, 13), canSubmit, null, comp, 384, 16);
                            comp.p(false);
                        }

                        // The wait message appears only while lockoutSeconds is positive; zero or
                        // negative takes the empty branch.
                        if (((Number) this.lockoutSeconds.getValue()).longValue() > 0) {
                            comp.a0(-753265061);
                            DurationFormatter formatter = DurationFormat.Companion;
                            Object[] args = new Object[1];

                            Context ctx = (Context) comp.j(AndroidCompositionLocals_androidKt.b);
                            // Seconds become milliseconds for DurationFormatter.a; for example, 30
                            // gives 30000, and the result fills the single format argument of
                            // app_lockout_wait.
                            long millis = ((Number) this.lockoutSeconds.getValue()).longValue() * 1000;
                            formatter.getClass();
                            args[0] = DurationFormatter.a(ctx, millis);
                            String waitLabel = gy0.d0(R.string.app_lockout_wait, args, comp);

                            ia3 waitStyle = ThemeAccess.s(comp).l;
                            long waitColor = ThemeAccess.o(comp).s;
                            StatusView.b(waitLabel, DelayHelper.I(modCompanion, 0f, 8f, 0f, 0f, 13), waitColor, 0L, null, null, 0L, new TextCallback(3), 0L, 0, false, 0, 0, waitStyle, comp, 48, 0, 130040);
                            comp.p(false);
                        } else {
                            comp.a0(-774546530);
                            comp.p(false);
                        }

                        // The reset button appears only when canReset() is true; its callback is
                        // built once and captures showBiometricDialog with tag 6.
                        if (this.authState.canReset()) {
                            comp.a0(-752199405);
                            Object value6 = comp.P();
                            if (value6 == cacheKey) {
                                value6 = new ShareModeAction(this.showBiometricDialog, 6);
                                comp.l0(value6);
                            }
                            ThemeColors.g((ActionCallback) value6, DelayHelper.I(modCompanion, 0f, 8f, 0f, 0f, 13), false, null, null, null, Dialogs.J(2021099630, new StepActionHandler(5, usePin), comp), comp, 805306422, 508);
                        } else {
                            comp.a0(-774546530);
                        }
                        // This p(false) closes whichever of the two a0 calls above ran; the note,
                        // action and error blocks below follow the same pairing, so counts stay
                        // balanced on every path.
                        comp.p(false);

                        // While showBiometricDialog holds true, the dialog call receives a
                        // callback built once from that holder (tag 7) plus four content lambdas:
                        // one binding authState and the holder, one the holder alone, and two
                        // usePin.
                        if ((Boolean) this.showBiometricDialog.getValue()) {
                            comp.a0(-751567129);
                            Object value7 = comp.P();
                            if (value7 == cacheKey) {
                                value7 = new ShareModeAction(this.showBiometricDialog, 7);
                                comp.l0(value7);
                            }

                            DefaultConfig slot1 = Dialogs.J(-1767774038, new BiometricAction(this.authState, this.showBiometricDialog, 2), comp);
                            DefaultConfig slot2 = Dialogs.J(687637352, new DialogContent(this.showBiometricDialog, 20), comp);
                            DefaultConfig slot3 = Dialogs.J(-1151918554, new LayoutGroup(5, usePin), comp);
                            DefaultConfig slot4 = Dialogs.J(-2071696507, new LayoutGroup(6, usePin), comp);

                            ModifierChains.D((ActionCallback) value7, slot1, null, slot2, slot3, slot4, null, 0L, 0L, 0L, 0L, null, comp, 1772598, 16276);
                        } else {
                            comp.a0(-774546530);
                        }
                        comp.p(false);

                        comp.p(false);
                    } else {
                        // When the form is hidden, a single button with 16 top padding is shown;
                        // its callback, built once, captures showUnlockForm with tag 4.
                        comp.a0(-749933026);
                        Object value4 = comp.P();
                        if (value4 == cacheKey) {
                            value4 = new ShareModeAction(this.showUnlockForm, 4);
                            comp.l0(value4);
                        }

                        ThemeColors.g((ActionCallback) value4, DelayHelper.I(modCompanion, 0f, 16f, 0f, 0f, 13), false, null, null, null, Dialogs.J(-79696476, new StepActionHandler(3, usePin), comp), comp, 805306422, 508);
                        comp.p(false);
                    }
                } else {
                    comp.a0(-774546530);
                }
                // These two calls close the a0 calls made for the hasPassword check and for the
                // non-busy branch.
                comp.p(false);
                comp.p(false);
            }

            // The screen-lock note depends only on its flag, not on busy state or auth mode.
            if (this.showScreenLockNote) {
                comp.a0(-749364827);
                String noteText = gy0.c0(R.string.app_locked_screen_lock_note, comp);
                ia3 noteStyle = ThemeAccess.s(comp).l;
                long noteColor = ThemeAccess.o(comp).s;
                ModifierFactory modCompanion2 = ModifierFactory.a;
                StatusView.b(noteText, DelayHelper.I(modCompanion2, 0f, 16f, 0f, 0f, 13), noteColor, 0L, null, null, 0L, new TextCallback(3), 0L, 0, false, 0, 0, noteStyle, comp, 48, 0, 130040);
            } else {
                comp.a0(-774546530);
            }
            comp.p(false);

            // The screen-lock action button is hidden while busy, just like the unlock controls.
            if (!this.authState.isBusy()) {
                comp.a0(-748966291);
                ModifierFactory modCompanion3 = ModifierFactory.a;
                dr1 slotModifier = DelayHelper.I(modCompanion3, 0f, 24f, 0f, 0f, 13);
                ThemeColors.g(this.screenLockAction, slotModifier, false, null, null, null, ChannelFactory.C, comp, 805306416, 508);
            } else {
                comp.a0(-774546530);
            }
            comp.p(false);

            // getErrorMessage is read twice, so it must return the same non-null value on the
            // second read; getClass throws if that read yields null.
            if (this.authState.getErrorMessage() != null) {
                comp.a0(-748719686);
                String errorMsg = this.authState.getErrorMessage();
                errorMsg.getClass();
                ia3 errorStyle = ThemeAccess.s(comp).l;
                long errorColor = ThemeAccess.o(comp).w;
                ModifierFactory modCompanion4 = ModifierFactory.a;
                StatusView.b(errorMsg, DelayHelper.I(modCompanion4, 0f, 24f, 0f, 0f, 13), errorColor, 0L, null, null, 0L, new TextCallback(3), 0L, 0, false, 0, 0, errorStyle, comp, 48, 0, 130040);
            } else {
                comp.a0(-774546530);
            }
            comp.p(false);

            comp.p(true);

            return unit;
        }
        // On a skipped pass none of the body runs, and comp.V() is called instead.
        comp.V();

        return unit;
    }
}
