package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateSet
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.CoroutineScope

/** The note editor's phase, as NoteUnlockTask and MigrateActions name it. */
typealias NoteMode = com.velnovia.app.ui.notes.NotePhase

/** The selected indices of offered identities, recipients or signers (the transfer review). */
typealias IndexSet = SnapshotStateSet<Int>

/** A note's text, age-encrypted (armored) to [passphrase] at the vault's scrypt work factor. */
fun encryptNoteBytes(bytes: ByteArray, passphrase: String, vault: Vault): ByteArray =
    AgeCodec.encryptToBytes(bytes, emptyList(), passphrase, true, vault.scryptWorkFactor)

/** Opens a passphrase-encrypted note (the form NoteUnlockTask runs on a dispatcher). */
@Suppress("UNUSED_PARAMETER")
fun DecryptTask(bytes: ByteArray, passphrase: String, continuation: Any?, kind: Int): suspend CoroutineScope.() -> ByteArray =
    { AgeCodec.decryptPassphraseBytes(passphrase, AgeCodec.dearmor(bytes)) }

/** Reads a picked file of at most 16 MiB; null when it is larger or cannot be read. */
@Suppress("UNUSED_PARAMETER")
fun ContinuationWorker(context: Context, uri: Uri, continuation: Any?): suspend CoroutineScope.() -> ByteArray? = {
    runCatching {
        // 16777216 bytes is 16 × 1024 × 1024 (16 MiB). The size is checked before reading, so a
        // larger file is never read into memory. Any exception from the query or the read becomes
        // null through runCatching.
        if (SafIo.queryNameSize(context, uri).second > 16777216L) null
        else SafIo.openInput(context, uri).use { it.readBytes() }
    }.getOrNull()
}

fun clearFlag(state: MutableState<Boolean>) {
    state.value = false
}
