/*
 * Runs one passphrase encrypt or decrypt for the vault pane. The crypto work runs on
 * Dispatchers.Default, and then the caller's MutableState holders receive either the text result
 * or an error message. Two private extensions route Vault sealing and byte opening through
 * AgeCodec.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorMessages.describeErrorText as describeErrorMessage

/**
 * The vault pane's passphrase task: encrypt plaintext into a vault, or decrypt a
 * vault back to plaintext. The work runs on a background dispatcher; `true`
 * = decrypt.
 */
internal suspend fun vaultPassphraseTask(
    decrypt: Boolean,
    context: Context,
    inputText: String,
    passphrase: String,
    resultText: MutableState<String>,
    busy: MutableState<Boolean>,
    vault: Vault,
    errorMessage: MutableState<String>,
    running: MutableState<Boolean>
) {
    try {
        if (decrypt) {
            // The input text is dearmored before scrypt decryption, so decrypt expects armored
            // text, and the plaintext bytes are then read back as UTF-8.
            val bytes = withContext(Dispatchers.Default) { inputText.toByteArray(Charsets.UTF_8).openVault(CharArray(passphrase.length) { passphrase[it] }) }
            resultText.value = bytes.toString(Charsets.UTF_8)
            busy.value = true
        } else {
            val output = withContext(Dispatchers.Default) {
                vault.seal(
                    passphrase = CharArray(passphrase.length) { passphrase[it] },
                    plaintext = inputText.toByteArray(Charsets.UTF_8)
                )
            }
            // Sealing asks for armored output, so the ciphertext decodes as UTF-8 text.
            resultText.value = output.toString(Charsets.UTF_8)
            busy.value = false
        }
    } catch (e: OutOfMemoryError) {
        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch with a fixed
        // message.
        errorMessage.value = context.getString(R.string.app_passphrase_oom)
    } catch (e: Exception) {
        errorMessage.value = describeErrorMessage(
            context,
            e,
            if (decrypt) R.string.app_decrypt_failed else R.string.app_encrypt_failed
        )
    } finally {
        // This runs on success and after every caught failure, so running is cleared on each of
        // those exits.
        running.value = false
    }
}

// vault.seal and ByteArray.openVault are AgeCodec's scrypt encrypt (armored, the vault's work factor) and decrypt.
private fun Vault.seal(passphrase: CharArray, plaintext: ByteArray) = AgeCodec.encryptToBytes(plaintext, emptyList(), String(passphrase), true, scryptWorkFactor)
private fun ByteArray.openVault(passphrase: CharArray) = AgeCodec.decryptPassphraseBytes(String(passphrase), AgeCodec.dearmor(this))
