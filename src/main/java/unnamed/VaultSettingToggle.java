/*
 * Handles a vault settings row, with kind choosing the setting: 0 is erase after failed attempts,
 * 1 is allow screenshots, and any other kind is the auto-lock grace seconds. Turning erase on,
 * turning screenshots off, or keeping the grace period at or below its current value is written at
 * once. The opposite changes go through authPrompt.request with the key and a lambda on the vault.
 * Each direct write sets the in-memory state and then the matching shared preference. Every call
 * returns Unit.
 */
package unnamed;

import com.velnovia.app.vault.Vault;

import kotlin.Unit;

public final class VaultSettingToggle implements RowLayout {
    public final int kind;
    public final AuthPrompt dispatcher;
    public final Vault vault;
    public final String key;

    public VaultSettingToggle(Vault vault, AuthPrompt dispatcher, String extraKey, int i) {
        this.kind = i;
        this.vault = vault;
        this.dispatcher = dispatcher;
        this.key = extraKey;
    }

    /**
     * This constructor fixes kind to 1 and takes its arguments in a different order from the
     * general one.
     */
    public VaultSettingToggle(AuthPrompt second, String second2, Vault vault) {
        this.kind = 1;
        this.dispatcher = second;
        this.key = second2;
        this.vault = vault;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String obj2 = this.key;
        AuthPrompt authPrompt = this.dispatcher;
        Vault vault = this.vault;
        switch (i) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    vault.eraseOnFailure.setValue(Boolean.TRUE);
                    // apply() stores the preference asynchronously; the state value was already
                    // set just before.
                    vault.prefs.edit().putBoolean("eraseAfterFailedAttempts", true).apply();
                    return unit;
                }
                authPrompt.request(obj2, new VaultSessionLambda(vault, 4));
                return unit;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    authPrompt.request(obj2, new VaultSessionLambda(vault, 3));
                    return unit;
                }
                vault.allowScreenshots.setValue(Boolean.FALSE);
                vault.prefs.edit().putBoolean("allowScreenshots", false).apply();
                return unit;
            default:
                Integer seconds = (Integer) obj;
                int intValue = seconds.intValue();
                // With 30 stored, choosing 60 needs authentication through AutoLockLambda, while
                // choosing 30 or 15 is saved immediately.
                if (intValue > ((Number) vault.autoLockGraceSeconds.getValue()).intValue()) {
                    authPrompt.request(obj2, new AutoLockLambda(intValue, 1, vault));
                    return unit;
                }
                vault.autoLockGraceSeconds.setValue(seconds);
                vault.prefs.edit().putInt("autoLockGraceSeconds", intValue).apply();
                return unit;
        }
    }
}
