/*
 * Decrypts the picked files off the main thread and publishes the outcome through Compose state
 * holders. run calls FileReader.decrypt on the IO dispatcher and passes progressState to it. It
 * then copies the result's name, type, size, date and MIME into their states and looks up output
 * details for the same uri, also on IO. statusState is written last in every branch, so it signals
 * that the other states for that branch are set.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class DecryptFilesAction(
    private val uri: Uri,
    private val context: Context,
    private val passphrase: String?,
    private val options: FileOptions,
    private val selectedFiles: ArrayList<Any>,
    private val entries: List<Any>,
    private val excludedEntries: List<Any>,
    private val progressState: MutableState<Any?>,
    private val nameState: MutableState<Any?>,
    private val typeState: MutableState<Any?>,
    private val sizeState: MutableState<Any?>,
    private val dateState: MutableState<Any?>,
    private val mimeState: MutableState<Any?>,
    private val outputNameState: MutableState<Any?>,
    private val outputUriState: MutableState<Any?>,
    private val outputPathState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val passphraseRequired: MutableState<Any?>
) {
    suspend fun run() {
        try {
            // Only the decryption and the two uri lookups run on IO. The state writes happen in
            // the caller's context.
            val result = withContext(Dispatchers.IO) {
                FileReader(context, options, uri, selectedFiles, passphrase, entries, excludedEntries, progressState)
                    .decrypt()
            }
            nameState.value = result.name
            typeState.value = result.type
            sizeState.value = result.size
            dateState.value = result.date
            mimeState.value = result.mime
            outputNameState.value = withContext(Dispatchers.IO) { FileIntent.readDisplayName(context, uri) }
            outputUriState.value = uri
            outputPathState.value = withContext(Dispatchers.IO) { DocumentFileCheck.isDocumentTreeUri(context, uri) }
            statusState.value = DecryptStatus.DONE
        } catch (e: DecryptionException) {
            errorState.value = ErrorMessages.describeErrorMessage(context, e, R.string.files_decrypt_failed)
            // A decryption failure always returns to passphrase entry, whether or not a passphrase
            // was given.
            statusState.value = DecryptStatus.NEED_PASSPHRASE
        } catch (e: OutOfMemoryError) {
            errorState.value = context.getString(
                if (passphrase != null) R.string.files_decrypt_oom_passphrase else R.string.files_decrypt_oom
            )
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. The
            // message depends on whether a passphrase was supplied. The status goes back to
            // passphrase entry only when one is required, and otherwise to file picking.
            statusState.value = if (passphraseRequired.value as Boolean) DecryptStatus.NEED_PASSPHRASE else DecryptStatus.PICK
        } catch (e: Exception) {
            errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(context, e, R.string.files_decrypt_failed)
            statusState.value = if (passphraseRequired.value as Boolean) DecryptStatus.NEED_PASSPHRASE else DecryptStatus.PICK
        }
    }
}
