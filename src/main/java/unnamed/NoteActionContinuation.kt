/*
 * Encrypts a note's bytes and stores them in the vault, and separately runs a PIN-authorised CTAP
 * credential-creation command and parses its reply. createNote does the encryption on a background
 * dispatcher, then adds and saves the note, and reports the outcome through the caller's busy and
 * error states. runCtapCommand checks the authenticator's status byte before decoding the CBOR
 * body. It returns the parsed authenticator data.
 */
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
        // Encryption runs on Dispatchers.Default so the CPU work stays off the caller's
        // dispatcher; the rest of the function resumes on the caller's context.
        val encrypted = withContext(Dispatchers.Default) {
            encryptNoteBytes(bytes, passphrase, vaultRef)
        }
        // The ciphertext is stored as single-line Base64 (NO_WRAP) under a fresh random UUID, with
        // both timestamps taken from the current clock.
        vaultRef.notes.add(
            StoredNote(
                UUID.randomUUID().toString(),
                text,
                Base64.encodeToString(encrypted, Base64.NO_WRAP),
                System.currentTimeMillis(),
                System.currentTimeMillis(),
            )
        )
        // The callback runs only after save() returns, so a failed save reaches the catch blocks
        // instead of the success path.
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

suspend fun runCtapCommand(
    connection: CtapTransport,
    keySigner: IdentityKeySigner,
    bytes: ByteArray,
    key: String?,
    passphrase: String,
    salt: ByteArray,
    label: String,
    callback: CredentialOptions,
): CtapResult {
    val response = IdentityKeySigner.transmitWithPin(keySigner, connection, bytes, key) {
        CtapRequests.makeCredential(bytes, passphrase, salt, label, callback, it)
    } as ByteArray
    if (response.isEmpty()) throw CtapProtocolException("empty CTAP response")
    // The first byte is the CTAP status code, the rest is a CBOR map.
    val status = response[0].toInt() and 0xff
    // Masking with 0xff turns the signed byte into 0–255, so a raw byte of -1 reports status 255;
    // any non-zero status throws.
    if (status != 0) throw CtapStatusException(status)
    // The body after the status byte is decoded as a CBOR map, and the entry under integer key 2
    // (a Long after decoding) is taken as the authenticator data.
    val payload = DataUtils.asByteArray(DataUtils.asMap(DataUtils.decodeCbor(response.copyOfRange(1, response.size)))[2L])
    return CtapResult(CtapParsers.parseAuthenticatorData(payload))
}
