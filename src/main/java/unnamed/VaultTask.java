/*
 * Action that performs one of four vault operations, chosen by the branch each constructor fixes.
 * These are starting decryption of a chosen file, launching an identity operation, launching an
 * operation on UTF-8 text, and filtering the vault contents by selected positions and re-encoding
 * them. Fields are reused across modes with different types, so run casts each one according to
 * the branch. Modes 0 to 2 update their states and hand the work to a VaultCoroutine in the given
 * scope, while the filter runs synchronously.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.Vault;
import com.velnovia.app.vault.VaultHelperKt;

import java.util.ArrayList;
import java.util.List;

public final class VaultTask implements Action {
    /**
     * Selects the case in run: 0, 1 and 2 map to their constructors, and any other value, which
     * here is only 3, takes the filtering path.
     */
    public final int branch;
    /**
     * Holds a Context in modes 0 and 2, the IdentityReference in mode 1 and the VaultContents in
     * mode 3.
     */
    public final Object ctx;
    public final Object inputSource;
    public final MutableState passphrase;
    public final Object scope;
    public final MutableState state;
    public final MutableState status;
    public final Object vaultHolder;
    public final Object extra;

    /**
     * Mode 1: the first state after the scope holds the flag, and the next two hold the strings
     * read when run is called.
     */
    public VaultTask(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, IdentityReference identityReference, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.branch = 1;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.passphrase = mutableState2;
        this.status = mutableState3;
        this.ctx = identityReference;
        this.inputSource = mutableState4;
        this.vaultHolder = mutableState5;
        this.extra = mutableState6;
    }

    public VaultTask(Context context, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Vault vault, FileSource fileSource) {
        this.branch = 0;
        this.ctx = context;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.passphrase = mutableState2;
        this.status = mutableState3;
        this.inputSource = mutableState4;
        this.vaultHolder = vault;
        this.extra = fileSource;
    }

    /**
     * The index sets map by position: the first filters identities, the second recipients and the
     * third signers.
     */
    public VaultTask(VaultContents vaultContents, Vault vault, IndexSet indexSet, IndexSet indexSet2, IndexSet indexSet3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.branch = 3;
        this.ctx = vaultContents;
        this.vaultHolder = vault;
        this.scope = indexSet;
        this.inputSource = indexSet2;
        this.extra = indexSet3;
        this.state = mutableState;
        this.passphrase = mutableState2;
        this.status = mutableState3;
    }

    /**
     * Mode 2: status supplies the text, inputSource a list and vaultHolder a string, all read when
     * run is called.
     */
    public VaultTask(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Context context, MutableState mutableState6) {
        this.branch = 2;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.passphrase = mutableState2;
        this.status = mutableState3;
        this.inputSource = mutableState4;
        this.vaultHolder = mutableState5;
        this.ctx = context;
        this.extra = mutableState6;
    }

    @Override
    public final Object run() {
        switch (this.branch) {
            case 0:
                FileOptions fileOptions = (FileOptions) this.state.getValue();
                // With no file options selected, the action does nothing and returns the unit
                // value.
                if (fileOptions != null) {
                    // An empty passphrase only sets a prompt message in status; nothing is
                    // launched.
                    if (((String) this.passphrase.getValue()).length() == 0) {
                        this.status.setValue(((Context) this.ctx).getString(R.string.files_enter_passphrase));
                    } else {
                        Context context = (Context) this.ctx;
                        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                        String str = (String) this.passphrase.getValue();
                        MutableState mutableState2 = this.status;
                        MutableState mutableState3 = (MutableState) this.inputSource;
                        DecryptStatus decryptStatus = DecryptStatus.PROBING;
                        // Status is cleared and the decrypt state is set to PROBING before the
                        // launch, so an earlier message does not linger while the coroutine works.
                        mutableState2.setValue((Object) null);
                        mutableState3.setValue(decryptStatus);
                        CoroutineBuilders.launch(coroutineScope, null, new VaultCoroutine(context, (Vault) this.vaultHolder, (FileSource) this.extra, fileOptions, str, mutableState2, mutableState3, null), 3);
                    }
                }
                return UnitValue.INSTANCE;
            case 1:
                // The flag is set before the launch, and the same state is handed to the
                // coroutine.
                StateHelpers.setFlag(this.state, true);
                CoroutineBuilders.launch((CoroutineScope) this.scope, null, new VaultCoroutine((IdentityReference) this.ctx, (String) this.passphrase.getValue(), (String) this.status.getValue(), (MutableState) this.inputSource, (MutableState) this.vaultHolder, (MutableState) this.extra, this.state, null), 3);
                return UnitValue.INSTANCE;
            case 2:
                this.state.setValue((Object) null);
                this.passphrase.setValue(ProcessingState.WORKING);
                // The text in status is encoded as UTF-8 bytes when run is called, and the
                // inputSource and vaultHolder values are also read then, not inside the coroutine.
                CoroutineBuilders.launch((CoroutineScope) this.scope, null, new VaultCoroutine((Context) this.ctx, ((String) this.status.getValue()).getBytes(Charsets.UTF_8), (List) ((MutableState) this.inputSource).getValue(), (String) ((MutableState) this.vaultHolder).getValue(), (MutableState) this.extra, this.passphrase, this.state, null), 3);
                return UnitValue.INSTANCE;
            default:
                VaultContents vaultContents = (VaultContents) this.ctx;
                IndexSet indexSet = (IndexSet) this.scope;
                IndexSet indexSet2 = (IndexSet) this.inputSource;
                IndexSet indexSet3 = (IndexSet) this.extra;
                List<StoredIdentity> list = vaultContents.identities;
                List<StoredSigner> list2 = vaultContents.signers;
                List<StoredRecipient> list3 = vaultContents.recipients;
                // Keep only the entries whose position is in the matching index set
                List<StoredIdentity> selectedIds = new ArrayList<>();
                int identityIndex = 0;
                // The counter advances for every element, so it matches the list position; set
                // entries beyond the list's size never match, and list order is kept.
                for (StoredIdentity identity : list) {
                    if (indexSet.contains(identityIndex)) {
                        selectedIds.add(identity);
                    }
                    identityIndex++;
                }
                List<StoredRecipient> selectedRecipients = new ArrayList<>();
                int recipientIndex = 0;
                for (StoredRecipient recipient : list3) {
                    if (indexSet2.contains(recipientIndex)) {
                        selectedRecipients.add(recipient);
                    }
                    recipientIndex++;
                }
                List<StoredSigner> selectedSigners = new ArrayList<>();
                int signerIndex = 0;
                for (StoredSigner signer : list2) {
                    if (indexSet3.contains(signerIndex)) {
                        selectedSigners.add(signer);
                    }
                    signerIndex++;
                }
                VaultContents selection = new VaultContents(selectedIds, selectedRecipients, selectedSigners);
                // The removed count is the total minus the kept entries: for example, 5
                // identities, 2 recipients and 3 signers with 4 kept stores 6.
                int totalBefore = list.size() + list3.size() + list2.size();
                this.state.setValue(Integer.valueOf(totalBefore - (selectedIds.size() + selectedRecipients.size() + selectedSigners.size())));
                // The encoded vault holding only the kept entries is stored in the passphrase
                // state, then the shared cache is cleared and status is set to DONE.
                this.passphrase.setValue(VaultHelperKt.encode((Vault) this.vaultHolder, selection));
                VaultCache.cached = null;
                this.status.setValue(DoneState.DONE);
                return UnitValue.INSTANCE;
        }
    }
}
