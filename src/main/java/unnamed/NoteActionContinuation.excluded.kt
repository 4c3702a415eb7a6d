// Holds NoteActionContinuation.kt's text-decrypt function (decryptText), kept out of the build:
// its helpers (StateHolder, DecryptResultHolder, decryptMessage, ...) are missing.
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

/**
 * Dearmors the input and decrypts it with every vault identity that can be built, then moves the
 * stage to RESULT, NEED_PASSPHRASE, or back to FORM with an error text.
 */
suspend fun decryptText(
    dearmoredState: StateHolder<ByteArray>,
    vaultRef: Vault,
    results: DecryptResultHolder,
    stage: StateHolder<DecryptStage>,
    errorState: StateHolder<String>,
    context: Context,
    bytes: ByteArray,
) {
    try {
        val dearmored = withContext(Dispatchers.Default) {
            dearmorInput(bytes)
        }
        dearmoredState.set(dearmored)
        // An identity whose createIdentity throws is dropped here rather than failing the whole
        // decrypt.
        val identities = vaultRef.identities.mapNotNull { identity ->
            runCatching { identity.createIdentity() }.getOrNull()
        }
        val storedIdentities = vaultRef.identities.toList()
        val signers = vaultRef.signers.toList()
        try {
            val message = withContext(Dispatchers.Default) {
                decryptMessage(dearmored, identities, storedIdentities, signers)
            }
            results.publish(String(message.plaintext, Charsets.UTF_8), message.verification)
            stage.set(DecryptStage.RESULT)
        } catch (error: PassphraseRequiredException) {
            // Only this case keeps the dearmored bytes stored above without setting an error.
            stage.set(DecryptStage.NEED_PASSPHRASE)
        }
    } catch (error: OutOfMemoryError) {
        // OutOfMemoryError is an Error, not an Exception, so the catch below would not see it.
        errorState.set(context.getString(R.string.text_oom_decrypt))
        stage.set(DecryptStage.FORM)
    } catch (error: Exception) {
        // This also catches dearmor failures, which come before any decrypt attempt.
        errorState.set(ErrorMessages.describeInputErrorMessage(context, error, R.string.text_not_armored))
        stage.set(DecryptStage.FORM)
    }
}
