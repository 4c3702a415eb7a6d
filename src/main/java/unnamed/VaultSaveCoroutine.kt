/*
 * Saves an edited note. The title is encrypted with the key bytes on the IO dispatcher and
 * Base64-encoded without line breaks. A new StoredNote keeps note.id and note.createdAt, takes the
 * given content, and stamps the current time. It replaces the old entry in the vault's notes list
 * before the vault is saved, and the UI states are updated afterwards. Every path clears the
 * saving flag, and a failure sets a localized error message.
 */
package unnamed

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.velnovia.app.R
import com.velnovia.app.vault.StoredNote
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

suspend fun saveNote(
    note: StoredNote,
    content: String,
    vault: Vault,
    context: Context,
    keyBytes: ByteArray,
    title: String,
    statusState: MutableState<String>,
    contentState: MutableState<String>,
    titleState: MutableState<String>,
    previewState: MutableState<String>,
    savingState: MutableState<Boolean>,
    errorState: MutableState<String?>
) {
    try {
        val encTitle = withContext(Dispatchers.IO) {
            encryptNoteBytes(keyBytes, title, vault)
        }
        val encryptedTitle = Base64.encodeToString(encTitle, Base64.NO_WRAP)
        val updated = StoredNote(note.id, content, encryptedTitle, note.createdAt, System.currentTimeMillis())
        val id = note.id
        val list = vault.notes
        // Replace the stored copy of the note with the updated one
        list.removeAll { it.id == id }
        // The new copy is added before the vault is saved, so no save stores the vault without
        // the note.
        list.add(updated)
        vault.save()
        vault.save()
        statusState.value = content
        contentState.value = content
        // The preview takes its value from titleState, not from the title argument.
        previewState.value = titleState.value
        clearFlag(savingState)
    } catch (e: OutOfMemoryError) {
        // OutOfMemoryError is an Error, not an Exception, so it needs this separate catch to clear
        // the flag.
        clearFlag(savingState)
        errorState.value = context.getString(R.string.notes_oom_save)
    } catch (e: Exception) {
        clearFlag(savingState)
        errorState.value = ErrorMessages.describeErrorText(context, e, R.string.notes_save_failed)
    }
}
