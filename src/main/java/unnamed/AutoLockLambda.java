package unnamed;

import com.velnovia.app.vault.Vault;

import kotlin.Unit;

/**
 * Applies a longer auto-lock grace period once the user has confirmed it is them
 * (VaultSettingToggle), in the live value and in preferences.
 */
public final class AutoLockLambda implements Action {
    public final int seconds;
    public final int kind;
    public final Vault vault;

    public AutoLockLambda(int seconds, int kind, Vault vault) {
        this.seconds = seconds;
        this.kind = kind;
        this.vault = vault;
    }

    @Override
    public final Object getValue2() {
        // The live value changes at once; apply() writes the same number to preferences
        // asynchronously.
        vault.autoLockGraceSeconds.setValue(seconds);
        vault.prefs.edit().putInt("autoLockGraceSeconds", seconds).apply();
        return Unit.INSTANCE;
    }
}
