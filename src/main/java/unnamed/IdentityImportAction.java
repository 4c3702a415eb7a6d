/*
 * Callback run with a picked file Uri that starts decrypting it with the vault's identities. When
 * both the Uri and the current file options are present, it converts each stored identity and
 * resets the error and progress. It then marks the status WORKING and launches a
 * DecryptFilesAction in the scope, handing it the shared state holders. Otherwise it only sets the
 * status back to NEED_PASSPHRASE or PICK, depending on whether a passphrase is required. Results
 * reach the caller through the MutableState fields; the return value is the unit value.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.ListIterator;

public final class IdentityImportAction implements RowLayout {
    public final Vault vault;
    public final CoroutineScope scope;
    /**
     * Holds the FileOptions for the decryption; while it is null, apply takes the status-only
     * branch.
     */
    public final MutableState optionsState;
    public final MutableState passphraseNeededState;
    public final MutableState statusState;
    public final MutableState passphraseState;
    public final MutableState errorState;
    public final MutableState progressState;
    public final Context context;
    public final MutableState entriesState;
    public final MutableState excludedState;
    public final MutableState countState;
    public final MutableState stageState;
    public final MutableState fileUriState;
    public final MutableState nameState;
    public final MutableState typeState;
    public final MutableState sizeState;

    public IdentityImportAction(Vault vault, CoroutineScope coroutineScope, MutableState optionsState, MutableState passphraseNeededState, MutableState statusState, MutableState passphraseState, MutableState errorState, MutableState progressState, Context context, MutableState entriesState, MutableState excludedState, MutableState countState, MutableState stageState, MutableState fileUriState, MutableState nameState, MutableState typeState, MutableState sizeState) {
        this.vault = vault;
        this.scope = coroutineScope;
        this.optionsState = optionsState;
        this.passphraseNeededState = passphraseNeededState;
        this.statusState = statusState;
        this.passphraseState = passphraseState;
        this.errorState = errorState;
        this.progressState = progressState;
        this.context = context;
        this.entriesState = entriesState;
        this.excludedState = excludedState;
        this.countState = countState;
        this.stageState = stageState;
        this.fileUriState = fileUriState;
        this.nameState = nameState;
        this.typeState = typeState;
        this.sizeState = sizeState;
    }

    @Override
    public final Object apply(Object obj) {
        // A null uri also leads to the status-only branch.
        Uri uri = (Uri) obj;
        FileOptions fileOptions = (FileOptions) this.optionsState.getValue();
        MutableState status = this.statusState;
        MutableState passphraseNeeded = this.passphraseNeededState;
        if (uri != null && fileOptions != null) {
            // A passphrase is passed only when passphraseNeededState is true; otherwise the action
            // receives null.
            String passphrase = ((Boolean) passphraseNeeded.getValue()).booleanValue() ? (String) this.passphraseState.getValue() : null;
            Vault vault = this.vault;
            IndexSet indexSet = vault.identities;
            ArrayList arrayList = new ArrayList();
            ListIterator listIterator = indexSet.listIterator();
            // Each stored identity is converted. A failure is caught, turned into an ErrorResult
            // and then into null, so an identity that cannot be rebuilt is skipped instead of
            // ending the import.
            while (true) {
                ListCursor listCursor = (ListCursor) listIterator;
                if (!listCursor.hasNext()) {
                    break;
                }
                StoredIdentity storedIdentity = (StoredIdentity) listCursor.next();
                Object createIdentity;
                try {
                    createIdentity = IdentityCodecKt.createIdentity(storedIdentity);
                } catch (Throwable th) {
                    createIdentity = new ErrorResult(th);
                }
                if (createIdentity instanceof ErrorResult) {
                    createIdentity = null;
                }
                Identity identity = (Identity) createIdentity;
                if (identity != null) {
                    arrayList.add(identity);
                }
            }
            // The identity set and the excluded set are wrapped into cursors and passed along with
            // the list of converted identities.
            Cursor cursor = BaseContext.wrapSet(indexSet).cursor;
            IndexSet excluded = vault.excluded;
            excluded.getClass();
            Cursor excludedCursor = BaseContext.wrapSet(excluded).cursor;
            MutableState error = this.errorState;
            // The error is cleared and the progress zeroed before the launch, so this reset cannot
            // overwrite updates the new run makes.
            error.setValue(null);
            Long l = 0L;
            MutableState progress = this.progressState;
            progress.setValue(l);
            status.setValue(DecryptStatus.WORKING);
            // The status, error and passphrase-needed holders are handed to the action as well as
            // the file detail holders.
            DecryptFilesAction decryptFilesAction = new DecryptFilesAction(uri, this.context, passphrase, fileOptions, arrayList, cursor, excludedCursor, progress, this.entriesState, this.excludedState, this.countState, this.stageState, this.fileUriState, this.nameState, this.typeState, this.sizeState, status, error, passphraseNeeded, null);
            Arrangement.launch(this.scope, null, decryptFilesAction, 3);
        } else {
            // With the uri or the options missing, the status returns to NEED_PASSPHRASE when a
            // passphrase is required and to PICK otherwise.
            status.setValue(((Boolean) passphraseNeeded.getValue()).booleanValue() ? DecryptStatus.NEED_PASSPHRASE : DecryptStatus.PICK);
        }
        return UnitValue.INSTANCE;
    }
}
