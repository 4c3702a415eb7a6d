package unnamed;

import com.velnovia.app.vault.Vault;

import kotlin.Unit;

/**
 * Applies a loosened vault setting once the user has confirmed it is them (VaultSettingToggle):
 * kind 3 allows screenshots, kind 4 turns off erasing after failed attempts. Like the direct
 * changes, each is stored in the live value and in preferences.
 */
public final class VaultSessionLambda implements Action {
    public final Vault vault;
    public final int kind;

    public VaultSessionLambda(Vault vault, int kind) {
        this.vault = vault;
        this.kind = kind;
    }

    @Override
    public final Object getValue2() {
        // The live value is set first; apply() then writes the preference asynchronously.
        switch (this.kind) {
            case 3:
                vault.allowScreenshots.setValue(Boolean.TRUE);
                vault.prefs.edit().putBoolean("allowScreenshots", true).apply();
                return Unit.INSTANCE;
            // Every kind other than 3 lands here, not only 4.
            default:
                vault.eraseOnFailure.setValue(Boolean.FALSE);
                vault.prefs.edit().putBoolean("eraseAfterFailedAttempts", false).apply();
                return Unit.INSTANCE;
        }
    }
}
