package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.FileEncryptor
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.core.recipients.AgeIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Open the picked ciphertext: resolve it, then try the fast path (the header-only trial
 *  on the vault's identities). On a match, suppress auto-lock and prompt the output
 *  document. Otherwise drop to explicit-passphrase decrypt. Any failure returns to the
 *  picker with an error. */
internal suspend fun decryptOpenInput(
    vault: Vault,
    createOutput: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    uri: Uri,
    source: MutableState<SourceRef?>,
    usePassphrase: MutableState<Boolean>,
    stage: MutableState<DecryptStage>,
    error: MutableState<String?>,
) {
    try {
        // Resolving the source may touch the content provider, so it runs on IO.
        val ref = withContext(Dispatchers.IO) { SafIo.sourceRef(context, uri) }
        source.value = ref
        // Only identities that convert to age identities; ones that fail are skipped.
        val ageIds: List<AgeIdentity> =
            vault.identities.mapNotNull { runCatching { it.toAgeIdentity() }.getOrNull() }
        // With no usable identities the header trial is skipped, which sends the file straight to
        // the passphrase path.
        val fast =
            ageIds.isNotEmpty() &&
                withContext(Dispatchers.IO) { headerOpensWith(context, ref, ageIds) }
        if (fast) {
            // Keep auto-lock off while the create-document picker is open.
            vault.autoLockSuppressed = true
            // The suggested output name is derived from the input name, and the decrypt itself
            // happens after a document is chosen.
            createOutput.launch(FileEncryptor.decryptedName(ref.name))
        } else {
            // Setting this flag makes later failures return to the passphrase prompt instead of
            // the picker.
            usePassphrase.value = true
            stage.value = DecryptStage.NEED_PASSPHRASE
        }
    } catch (e: Exception) {
        // Any failure while reading the header lands here, including input that is not
        // age-formatted.
        error.value = e.message ?: "This doesn't look like an age file."
        stage.value = DecryptStage.PICK
    }
}
