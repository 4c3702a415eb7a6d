/*
 * Decrypts the source into the chosen output document on the IO dispatcher and publishes the
 * results through Compose state holders. On success it fills the result fields and sets DONE last;
 * each kind of failure sets an error text and picks the stage to return to.
 */
package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.R
import unnamed.CryptoOperationException
import unnamed.DecryptionException
import unnamed.ErrorMessages
import com.velnovia.core.recipients.AgeIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The create-document phase of a decrypt: run the decrypt into the chosen output, then
 *  record the saved name and whether the result is a bundle. */
internal suspend fun decryptCreateOutput(
    dest: Uri,
    pass: String?,
    context: Context,
    ref: SourceRef,
    identities: List<AgeIdentity>,
    known: List<StoredIdentity>,
    signers: List<StoredSigner>,
    bytesDone: MutableState<Long>,
    originalName: MutableState<String>,
    verdict: MutableState<String>,
    savedName: MutableState<String>,
    savedDest: MutableState<Uri?>,
    isBundle: MutableState<Boolean>,
    stage: MutableState<DecryptStage>,
    error: MutableState<String?>,
    usePassphrase: MutableState<Boolean>,
) {
    try {
        val decrypted =
            withContext(Dispatchers.IO) {
                decryptOutcome(context, ref, dest, identities, pass, known, signers, bytesDone)
            }
        originalName.value = decrypted.originalName
        verdict.value = decrypted.verdict
        savedName.value = withContext(Dispatchers.IO) { resolveSavedName(context, dest) }
        savedDest.value = dest
        isBundle.value = withContext(Dispatchers.IO) { checkIsBundle(context, dest) }
        // Set last, so anything waiting on DONE already sees every result field filled.
        stage.value = DecryptStage.DONE
    } catch (e: DecryptionException) {
        error.value = e.message
        // Always returns to the passphrase prompt, even for a fast identity-path attempt where
        // pass is null.
        stage.value = DecryptStage.NEED_PASSPHRASE
    } catch (_: OutOfMemoryError) {
        // The message depends on whether pass was given, but the next stage depends on
        // usePassphrase, so the two can differ.
        error.value = decryptOutOfMemoryMessage(usePassphrase = pass != null)
        stage.value = if (usePassphrase.value) DecryptStage.NEED_PASSPHRASE else DecryptStage.PICK
    } catch (e: Exception) {
        // Only CryptoOperationException gets a localized description; other exceptions use their
        // message or the fixed fallback text.
        error.value = if (e is CryptoOperationException) ErrorMessages.describeErrorText(context, e, R.string.app_decrypt_failed) else e.message ?: "Decrypt failed."
        stage.value = if (usePassphrase.value) DecryptStage.NEED_PASSPHRASE else DecryptStage.PICK
    }
}
