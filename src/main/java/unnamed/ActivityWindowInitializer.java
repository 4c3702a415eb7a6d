/*
 * Runs as an effect that marks an activity's window secure and hands back a SecureFlagClearer
 * built from the same activity and vault. Both kinds make the same window change and differ only
 * in the kind passed to the returned object, which the caller keeps as the effect's result.
 */
package unnamed;

import com.velnovia.app.vault.Vault;

public final class ActivityWindowInitializer implements RowLayout {
    public final int kind;

    public final Vault vault;
    public final IdentityReference activity;

    public ActivityWindowInitializer(int kind, IdentityReference activity, Vault vault) {
        this.kind = kind;
        this.activity = activity;
        this.vault = vault;
    }

    @Override
    public final Object invoke(Object scope) {
        DisposableScope disposableScope = (DisposableScope) scope;
        switch (this.kind) {
            case 0:
                // Throws NullPointerException if scope is null, and the cast above throws for any
                // other type.
                disposableScope.getClass();
                // WindowManager.LayoutParams.FLAG_SECURE
                this.activity.getWindow().addFlags(8192);
                return new SecureFlagClearer(0, this.activity, this.vault);
            default:
                disposableScope.getClass();
                this.activity.getWindow().addFlags(8192);
                return new SecureFlagClearer(1, this.activity, this.vault);
        }
    }
}
