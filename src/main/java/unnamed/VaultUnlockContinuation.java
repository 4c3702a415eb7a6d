/*
 * Starts a vault unlock attempt when invoked, in one of two modes chosen by the constructor. Both
 * modes set the loading flag, clear the error message and launch a SessionFlowLambda on the given
 * scope, handing it the shared state holders. Mode 0 passes a cached vault key and an
 * ActionCallback, while mode 1 passes a stored identity, an UnlockTarget and an optional PIN.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

public final class VaultUnlockContinuation implements ActionCallback {
    // Set by the constructor (0 or 1); selects the branch taken in getValue2().
    public final int mode;
    public final CoroutineScopeLike scope;
    public final MutableState loading;
    public final MutableState errorMessage;
    // ActionCallback in mode 0, UnlockTarget in mode 1.
    public final Object handler;
    public final Context context;
    public final MutableState useStoredKey;
    // Cached vault key (String) in mode 0, StoredIdentity in mode 1.
    public final Object keyOrIdentity;
    public final Vault vault;
    public final MutableState pinState;
    public final MutableState resultState;

    /**
     * Mode 1 constructor, which pairs an UnlockTarget with a stored identity.
     */
    public VaultUnlockContinuation(CoroutineScopeLike coroutineScope, MutableState loading, MutableState errorMessage, MutableState useStoredKey, MutableState pinState, Vault vault, UnlockTarget target, StoredIdentity identity, Context context, MutableState resultState) {
        this.mode = 1;
        this.scope = coroutineScope;
        this.loading = loading;
        this.errorMessage = errorMessage;
        this.useStoredKey = useStoredKey;
        this.pinState = pinState;
        this.vault = vault;
        this.handler = target;
        this.keyOrIdentity = identity;
        this.context = context;
        this.resultState = resultState;
    }

    /**
     * Mode 0 constructor, which pairs an ActionCallback with a cached vault key string.
     */
    public VaultUnlockContinuation(CoroutineScopeLike coroutineScope, MutableState loading, MutableState errorMessage, ActionCallback actionCallback, Context context, MutableState useStoredKey, String cachedVaultKey, Vault vault, MutableState pinState, MutableState resultState) {
        this.mode = 0;
        this.scope = coroutineScope;
        this.loading = loading;
        this.errorMessage = errorMessage;
        this.handler = actionCallback;
        this.context = context;
        this.useStoredKey = useStoredKey;
        this.keyOrIdentity = cachedVaultKey;
        this.vault = vault;
        this.pinState = pinState;
        this.resultState = resultState;
    }

    @Override
    public final Object getValue2() {
        CoroutineScopeLike coroutineScope = this.scope;
        MutableState loading = this.loading;
        MutableState errorMessage = this.errorMessage;
        Context context = this.context;
        MutableState useStoredKey = this.useStoredKey;
        Vault vault = this.vault;
        MutableState pinState = this.pinState;
        MutableState resultState = this.resultState;
        switch (this.mode) {
            case 0: {
                ActionCallback callback = (ActionCallback) this.handler;
                String cachedVaultKey = (String) this.keyOrIdentity;
                // A call made while loading is already true does nothing, so repeated invocations
                // cannot launch a second flow until loading is reset.
                if (!(Boolean) loading.getValue()) {
                    loading.setValue(Boolean.TRUE);
                    errorMessage.setValue(null);
                    CoroutineRunner.launch(coroutineScope, null, new SessionFlowLambda(callback, context, useStoredKey, cachedVaultKey, vault, pinState, resultState, loading, errorMessage, null), 3);
                }
                // Returns Unit whether or not a flow was launched.
                return Unit.INSTANCE;
            }
            default: {
                UnlockTarget target = (UnlockTarget) this.handler;
                StoredIdentity identity = (StoredIdentity) this.keyOrIdentity;
                // Mode 1 has no loading guard, so it launches on every call.
                StateUtils.setBoolean(loading, true);
                errorMessage.setValue(null);
                // The PIN is forwarded only when useStoredKey is true; otherwise the flow receives
                // null.
                String pin = ((Boolean) useStoredKey.getValue()).booleanValue() ? (String) pinState.getValue() : null;
                CoroutineRunner.launch(coroutineScope, null, new SessionFlowLambda(vault, target, identity, context, pin, resultState, errorMessage, loading, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
