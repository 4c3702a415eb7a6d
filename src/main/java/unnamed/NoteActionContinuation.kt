package unnamed

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredNote
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

suspend fun createNote(
    vaultRef: Vault,
    text: String,
    callback: () -> Unit,
    context: Context,
    bytes: ByteArray,
    passphrase: String,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    try {
        val encrypted = withContext(Dispatchers.Default) {
            encryptNoteBytes(bytes, passphrase, vaultRef)
        }
        // The note gets a fresh random id, and its created and updated times start out equal; the
        // ciphertext is stored as single-line Base64.
        vaultRef.notes.add(
            StoredNote(
                UUID.randomUUID().toString(),
                text,
                Base64.encodeToString(encrypted, Base64.NO_WRAP),
                System.currentTimeMillis(),
                System.currentTimeMillis(),
            )
        )
        // Save before clearing busy and running the callback, so a failed save goes to the error
        // path instead of closing the form.
        vaultRef.save()
        busyState.value = false
        callback()
    } catch (error: OutOfMemoryError) {
        busyState.value = false
        errorState.value = context.getString(R.string.notes_oom_encrypt)
    } catch (error: Exception) {
        busyState.value = false
        errorState.value = ErrorMessages.describeErrorText(context, error, R.string.notes_create_failed)
    }
}
