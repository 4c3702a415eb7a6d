/*
 * Decrypts a stored note into Compose state holders, or reads an imported file from a URI and
 * passes its bytes to the opening routine. Each constructor sets only the fields its own method
 * reads, and the two share just the context and the error state. So unlock must run on an instance
 * built with the first constructor and load on one built with the second, or reading an unset
 * lateinit field throws. unlock turns every caught failure into a message in the error state,
 * while load writes there only when the read returns null.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredNote
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteUnlockTask {
    private lateinit var passphrase: String

    private lateinit var note: StoredNote

    private lateinit var context: Context

    private lateinit var cipherBytes: ByteArray

    private lateinit var nameOutput: MutableState<String>

    private lateinit var titleOutput: MutableState<String>

    private lateinit var subtitleOutput: MutableState<String>

    private lateinit var contentOutput: MutableState<String>

    private lateinit var previewOutput: MutableState<String>

    private lateinit var passphraseOutput: MutableState<String>

    /**
     * Unlike the other fields this one is nullable, yet unlock dereferences it with !! on every
     * path, so the first constructor needs a non-null value.
     */
    private var loadingState: MutableState<Boolean>? = null

    private lateinit var stateOutput: MutableState<NoteMode>

    private lateinit var errorOutput: MutableState<String?>

    private lateinit var uri: Uri

    private lateinit var scope: CoroutineScope

    private lateinit var openState: MutableState<DoneState>

    private lateinit var contentState: MutableState<String>

    private lateinit var indexA: IndexSet

    private lateinit var indexB: IndexSet

    private lateinit var indexC: IndexSet

    private lateinit var titleState: MutableState<String>

    private lateinit var previewState: MutableState<String>

    private lateinit var passphraseState: MutableState<String>

    private lateinit var vault: Vault

    /** Used by [unlock]: decrypts a stored note with the given passphrase. */
    constructor(
        passphrase: String,
        note: StoredNote,
        context: Context,
        cipherBytes: ByteArray,
        nameOutput: MutableState<String>,
        titleOutput: MutableState<String>,
        subtitleOutput: MutableState<String>,
        contentOutput: MutableState<String>,
        previewOutput: MutableState<String>,
        passphraseOutput: MutableState<String>,
        loadingState: MutableState<Boolean>?,
        stateOutput: MutableState<NoteMode>,
        errorOutput: MutableState<String?>
    ) {
        this.passphrase = passphrase
        this.note = note
        this.context = context
        this.cipherBytes = cipherBytes
        this.nameOutput = nameOutput
        this.titleOutput = titleOutput
        this.subtitleOutput = subtitleOutput
        this.contentOutput = contentOutput
        this.previewOutput = previewOutput
        this.passphraseOutput = passphraseOutput
        this.loadingState = loadingState
        this.stateOutput = stateOutput
        this.errorOutput = errorOutput
    }

    /** Used by [load]: reads a file from [uri] and opens it. */
    constructor(
        context: Context,
        uri: Uri,
        errorOutput: MutableState<String?>,
        scope: CoroutineScope,
        openState: MutableState<DoneState>,
        contentState: MutableState<String>,
        indexA: IndexSet,
        indexB: IndexSet,
        indexC: IndexSet,
        titleState: MutableState<String>,
        previewState: MutableState<String>,
        passphraseState: MutableState<String>,
        vault: Vault
    ) {
        this.context = context
        this.uri = uri
        this.errorOutput = errorOutput
        this.scope = scope
        this.openState = openState
        this.contentState = contentState
        this.indexA = indexA
        this.indexB = indexB
        this.indexC = indexC
        this.titleState = titleState
        this.previewState = previewState
        this.passphraseState = passphraseState
        this.vault = vault
    }

    /**
     * Decryption runs on the Default dispatcher so the caller's thread is not blocked. On success
     * the UTF-8 decoded plaintext fills both the content and preview states, and the mode switches
     * to UNLOCKED only after loading is turned off.
     */
    suspend fun unlock() {
        try {
            val plainBytes = withContext(
                Dispatchers.Default,
                DecryptTask(cipherBytes, passphrase, null, 1) as suspend CoroutineScope.() -> ByteArray
            )
            val text = String(plainBytes, Charsets.UTF_8)
            nameOutput.value = passphrase
            titleOutput.value = note.content
            subtitleOutput.value = note.content
            contentOutput.value = text
            previewOutput.value = text
            // Empties the passphrase input after a successful unlock, though nameOutput above
            // still receives the passphrase.
            passphraseOutput.value = ""
            loadingState!!.value = false
            stateOutput.value = NoteMode.UNLOCKED
        } catch (e: DecryptionException) {
            // A wrong passphrase surfaces as DecryptionException, which is tried before the
            // general Exception branch so it gets its own message.
            loadingState!!.value = false
            errorOutput.value = context.getString(R.string.notes_wrong_passphrase)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so the last branch would not catch
            // it. An allocation failure during decryption is reported here instead of crashing the
            // coroutine.
            loadingState!!.value = false
            errorOutput.value = context.getString(R.string.notes_oom_decrypt)
        } catch (e: Exception) {
            // Any other exception is turned into text by ErrorMessages, with notes_unlock_failed
            // passed alongside the exception.
            loadingState!!.value = false
            errorOutput.value = ErrorMessages.describeErrorText(
                context,
                e,
                R.string.notes_unlock_failed
            )
        }
    }

    /**
     * Reads the file bytes on the IO dispatcher; on success switches to the opening
     * state and launches the opening coroutine, otherwise reports a read error.
     */
    suspend fun load() {
        val importedBytes = withContext(
            Dispatchers.IO,
            ContinuationWorker(context, uri, null) as suspend CoroutineScope.() -> ByteArray?
        )
        // A null result means the file could not be read, and the open state is left unchanged.
        if (importedBytes == null) {
            errorOutput.value = context.getString(R.string.identities_transfer_error_read_file)
        } else {
            errorOutput.value = null
            // The state moves to OPENING before the coroutine starts, and load returns without
            // waiting for openReceived. That routine gets the error and open states so it can
            // report its own outcome.
            openState.value = DoneState.OPENING
            scope.launch {
                openReceived(
                    context,
                    importedBytes,
                    contentState as MutableState<TransferPayload?>,
                    indexA,
                    indexB,
                    indexC,
                    titleState as MutableState<VaultContents?>,
                    previewState as MutableState<String?>,
                    passphraseState as MutableState<Boolean>,
                    vault,
                    errorOutput,
                    openState
                )
            }
        }
    }
}
