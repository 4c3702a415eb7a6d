/*
 * Reacts to the URI chosen by the user. A null URI sends the status back to CONFIGURE. Otherwise
 * it gathers the selected files, recipients, passphrase, armor flag, signing identity and a vault
 * integer setting from the shared kt1 state holders. It then resets progress and the cancel
 * signal, records the operation type, expected total size and attempt number, sets the status to
 * WORKING and launches an EncryptTask on the scope. The task receives the operation type, cancel,
 * error, result, status and progress holders, so its updates reach the same holders this handler
 * has just set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velnovia.app.vault.Vault;

import java.util.List;

/**
 * Starts the job for the picked URI, or goes back to configuration when nothing was picked.
 */
public final class EncryptUriHandler
        implements RowLayout {
    public final Vault vault;
    public final long fileSize;
    public final p70 scope;
    public final kt1 selectedFilesState;
    public final IdentityReference identityRef;
    public final kt1 identityState;
    public final kt1 recipientsState;
    public final kt1 passphraseState;
    public final kt1 armorState;
    public final kt1 progressState;
    public final kt1 operationTypeState;
    public final kt1 cancelSignalState;
    public final kt1 sizeState;
    public final kt1 attemptState;
    public final Context appContext;
    public final kt1 errorState;
    public final kt1 resultState;
    public final kt1 statusState;

    public EncryptUriHandler(Vault vault, long fileSize, p70 scope,
            kt1 statusState, kt1 selectedFilesState,
            IdentityReference identityRef, kt1 identityState, kt1 recipientsState,
            kt1 passphraseState, kt1 armorState, kt1 progressState,
            kt1 operationTypeState, kt1 cancelSignalState,
            kt1 sizeState, kt1 attemptState, Context appContext,
            kt1 errorState, kt1 resultState) {
        this.vault = vault;
        this.fileSize = fileSize;
        this.scope = scope;
        this.statusState = statusState;
        this.selectedFilesState = selectedFilesState;
        this.identityRef = identityRef;
        this.identityState = identityState;
        this.recipientsState = recipientsState;
        this.passphraseState = passphraseState;
        this.armorState = armorState;
        this.progressState = progressState;
        this.operationTypeState = operationTypeState;
        this.cancelSignalState = cancelSignalState;
        this.sizeState = sizeState;
        this.attemptState = attemptState;
        this.appContext = appContext;
        this.errorState = errorState;
        this.resultState = resultState;
    }

    @Override
    public final Object startEncryption(Object obj) {
        Uri uri = (Uri) obj;
        kt1 statusState = this.statusState;
        vf3 unit = vf3.a;
        // A null URI touches nothing except the status, so earlier progress, error and result
        // values stay as they were.
        if (uri == null) {
            statusState.setValue(EncryptStatus.CONFIGURE);
            return unit;
        }
        List selectedFiles = (List) selectedFilesState.getValue();
        // False for zero or one selected files.
        boolean multipleFiles = selectedFiles.size() > 1;
        Vault vault = this.vault;
        // A non-null identity makes the operation SIGNING and doubles the expected size below.
        SigningIdentity signingIdentity = CollectionOps.resolveSigningIdentity(vault, identityRef, identityState);
        List recipients = (List) recipientsState.getValue();
        String passphrase = (String) passphraseState.getValue();
        boolean armor = (Boolean) armorState.getValue();
        int intSetting = vault.getIntSetting();
        kt1 progressState = this.progressState;
        // Progress is cleared before the run so a value from a previous run does not show.
        progressState.setValue(null);
        OperationType operationType = signingIdentity != null ? OperationType.SIGNING : OperationType.ENCRYPTING;
        kt1 operationTypeState = this.operationTypeState;
        operationTypeState.setValue(operationType);
        kt1 cancelSignalState = this.cancelSignalState;
        // The cancel signal is reset to 0 before each start.
        CollectionOps.setLongValue(0L, cancelSignalState);
        long fileSize = this.fileSize;
        // signing goes over the data twice
        Long totalSize = signingIdentity != null ? fileSize * 2L : fileSize;
        // For example, a fileSize of 1000 gives 2000 when signing and 1000 otherwise.
        sizeState.setValue(totalSize);
        // Every start through this handler counts as attempt 1.
        Integer attempt = 1;
        attemptState.setValue(attempt);
        // WORKING is set before the task is launched, so the status already reads WORKING when the
        // task starts running.
        statusState.setValue(EncryptStatus.WORKING);
        EncryptTask task = new EncryptTask(uri, appContext, passphrase, selectedFiles, multipleFiles, recipients,
                signingIdentity, armor, intSetting, operationTypeState, cancelSignalState, errorState, resultState,
                statusState, progressState, null);
        z8.p0(scope, null, task, 3);
        return unit;
    }
}
