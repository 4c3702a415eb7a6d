/*
 * Runs one of three identity actions from a zero-argument invoke, and the constructor chosen sets
 * kind. Kind 0 starts a vault operation that needs an activity reference, kind 1 imports from a
 * Uri into the identity whose id is held in identityIdState, and kind 2 asks showConfirm to
 * confirm a paper import. Every constructor packs its inputs into the same shared fields, so a
 * field's name matches its content only for some kinds. invoke unpacks the fields with casts that
 * must agree with the constructor used, and the actual work runs in coroutines launched on scope.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.ListIterator;

public final class IdentityActionTask implements Action {
    // Selects which of the three identity actions invoke() runs.
    public final int kind;

    public final Vault vault;
    public final CoroutineScope scope;
    public final MutableState identityIdState;
    public final MutableState uriState;
    public final MutableState errorState;
    public final MutableState progressState;
    public final MutableState stepState;
    public final Object stateHolder;
    public final Object context;
    public final Context appContext;
    public final Object identity;

    /**
     * Kind 0 stores messageState in identityIdState, busyState in uriState, the activity in
     * context, onFinished in identity and modeState in stateHolder.
     */
    public IdentityActionTask(IdentityReference activity, CoroutineScope scope, Context appContext, MutableState messageState, MutableState busyState, Vault vault, Action onFinished, MutableState errorState, MutableState progressState, MutableState stepState, MutableState modeState) {
        this.kind = 0;
        this.context = activity;
        this.scope = scope;
        this.appContext = appContext;
        this.identityIdState = messageState;
        this.uriState = busyState;
        this.vault = vault;
        this.identity = onFinished;
        this.errorState = errorState;
        this.progressState = progressState;
        this.stepState = stepState;
        this.stateHolder = modeState;
    }

    /**
     * Kind 1 stores resultState in context, doneState in identity and modeState in stateHolder.
     */
    public IdentityActionTask(Vault vault, CoroutineScope scope, MutableState identityIdState, MutableState uriState, MutableState errorState, MutableState progressState, MutableState stepState, MutableState modeState, MutableState resultState, Context appContext, MutableState doneState) {
        this.kind = 1;
        this.vault = vault;
        this.scope = scope;
        this.identityIdState = identityIdState;
        this.uriState = uriState;
        this.errorState = errorState;
        this.progressState = progressState;
        this.stepState = stepState;
        this.stateHolder = modeState;
        this.context = resultState;
        this.appContext = appContext;
        this.identity = doneState;
    }

    /**
     * Kind 2 stores showConfirm in context, fileSource in stateHolder and the stored identity in
     * identity. It leaves no value in modeState.
     */
    public IdentityActionTask(Function2 showConfirm, Context appContext, CoroutineScope scope, MutableState identityIdState, MutableState uriState, MutableState errorState, MutableState progressState, Vault vault, FileSource fileSource, StoredIdentity storedIdentity, MutableState stepState) {
        this.kind = 2;
        this.context = showConfirm;
        this.appContext = appContext;
        this.scope = scope;
        this.identityIdState = identityIdState;
        this.uriState = uriState;
        this.errorState = errorState;
        this.progressState = progressState;
        this.vault = vault;
        this.stateHolder = fileSource;
        this.identity = storedIdentity;
        this.stepState = stepState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                IdentityReference activity = (IdentityReference) this.context;
                CoroutineScope coroutineScope = this.scope;
                Context context = this.appContext;
                MutableState messageState = this.identityIdState;
                MutableState busyState = this.uriState;
                Vault vault = this.vault;
                Action onFinished = (Action) this.identity;
                MutableState errorState = this.errorState;
                MutableState progressState = this.progressState;
                MutableState stepState = this.stepState;
                MutableState modeState = (MutableState) this.stateHolder;
                UnitValue unitValue = UnitValue.INSTANCE;
                // Without an activity reference, only the NFC screen error message is set and
                // nothing is launched.
                if (activity == null) {
                    messageState.setValue(context.getString(R.string.identities_error_nfc_screen));
                } else {
                    // busyState guards against overlapping operations. A call made while it is
                    // true returns at once, and it is set to true before the launch, so later
                    // calls are ignored until something resets it.
                    if (((Boolean) busyState.getValue()).booleanValue()) {
                        return unitValue;
                    }
                    busyState.setValue(Boolean.TRUE);
                    // Clears any earlier message before the new operation starts.
                    messageState.setValue(null);
                    CoroutineRunner.launch(coroutineScope, null, new VaultOperation(vault, onFinished, context, activity, errorState, progressState, stepState, busyState, modeState, messageState, null), 3);
                }
                return unitValue;
            }
            case 1: {
                Vault vault = this.vault;
                CoroutineScope coroutineScope = this.scope;
                MutableState identityIdState = this.identityIdState;
                MutableState uriState = this.uriState;
                MutableState errorState = this.errorState;
                MutableState progressState = this.progressState;
                MutableState stepState = this.stepState;
                MutableState modeState = (MutableState) this.stateHolder;
                MutableState resultState = (MutableState) this.context;
                Context context = this.appContext;
                MutableState doneState = (MutableState) this.identity;
                UnitValue unitValue = UnitValue.INSTANCE;
                // Linear search for the first identity whose id equals identityIdState's value.
                // next ends as null when nothing matches or the list is empty.
                ListIterator iterator = vault.identities.listIterator();
                Object next;
                do {
                    ListCursor listCursor = (ListCursor) iterator;
                    if (!listCursor.hasNext()) {
                        next = null;
                        break;
                    }
                    next = listCursor.next();
                } while (!ObjectsUtil.areEqual(((StoredIdentity) next).getId(), (String) identityIdState.getValue()));
                StoredIdentity storedIdentity = (StoredIdentity) next;
                Uri uri;
                // With no matching identity or no chosen Uri, the call returns without changing
                // any state.
                if (storedIdentity == null || (uri = (Uri) uriState.getValue()) == null) {
                    return unitValue;
                }
                // Error, progress, step and mode are reset to a clean start, and vault.busy is
                // set, all before the coroutine launches, so the coroutine begins from these
                // values.
                errorState.setValue(null);
                progressState.setValue(ProgressStates.EMPTY);
                stepState.setValue(0);
                modeState.setValue(MigrateMode.WORKING);
                vault.busy = true;
                CoroutineRunner.launch(coroutineScope, null, new UriImportCoroutine(storedIdentity, vault, resultState, stepState, context, uri, doneState, progressState, modeState, null), 3);
                return unitValue;
            }
            default: {
                Function2 showConfirm = (Function2) this.context;
                Context context = this.appContext;
                CoroutineScope coroutineScope = this.scope;
                MutableState identityIdState = this.identityIdState;
                MutableState uriState = this.uriState;
                MutableState errorState = this.errorState;
                MutableState progressState = this.progressState;
                Vault vault = this.vault;
                FileSource fileSource = (FileSource) this.stateHolder;
                StoredIdentity storedIdentity = (StoredIdentity) this.identity;
                MutableState stepState = this.stepState;
                UnitValue unitValue = UnitValue.INSTANCE;
                // getClass throws NullPointerException if the title string is null.
                String string = context.getString(R.string.identities_paper_confirm_title);
                string.getClass();
                // Nothing is imported here. The inputs are bundled into a PaperConfirmAction and
                // passed to showConfirm together with the title.
                showConfirm.invoke(string, new PaperConfirmAction(coroutineScope, identityIdState, uriState, errorState, progressState, vault, fileSource, storedIdentity, context, stepState));
                return unitValue;
            }
        }
    }
}
