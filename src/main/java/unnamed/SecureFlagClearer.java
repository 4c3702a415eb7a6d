/*
 * Disposable effect result that, when disposed, may clear FLAG_SECURE on the held activity's
 * window.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectResult;

import com.velnovia.app.vault.Vault;

/**
 * On dispose, clears the window's secure flag (FLAG_SECURE) only if the vault still reports
 * the screen as secure.
 */
public final class SecureFlagClearer implements DisposableEffectResult {
    /**
     * Stored by the constructor, but dispose does the same thing for every value.
     */
    public final int kind;

    public final Vault vault;

    public final ActivityContext activity;

    public SecureFlagClearer(int i, ActivityContext mu, Vault d1) {
        this.kind = i;
        this.vault = d1;
        this.activity = mu;
    }

    @Override
    public final void dispose() {
        // Both branches are identical: FLAG_SECURE is cleared only when
        // vault.isScreenshotAllowed() returns true, and otherwise the window's flags stay as they
        // were.
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                Vault vault = this.vault;

                if (vault.isScreenshotAllowed()) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                return;
            default:
                activity = this.activity;
                vault = this.vault;
                if (vault.isScreenshotAllowed()) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                return;
        }
    }
}
