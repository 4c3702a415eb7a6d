// Holds VaultSaveCoroutine.kt's transferIdentities (an older form of TransferFlow.openReceived), kept out of the build:
// its helpers (withKey, VaultManager.decryptString, vaultJson, toPemBundle, Buttons.applyOpenedVault) are missing.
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

/**
 * Opens a stored vault's text with keyBytes and shows its contents: contentState holds the
 * encrypted vault, which is decrypted under withKey, parsed as VaultContents and turned, with its
 * identities, into PEM text; applyOpenedVault then fills the three text states and lists, the
 * vault, error and status from both.
 */
suspend fun transferIdentities(
    context: Context,
    keyBytes: ByteArray,
    contentState: MutableState<String>,
    firstItems: SnapshotStateList<*>,
    secondItems: SnapshotStateList<*>,
    thirdItems: SnapshotStateList<*>,
    firstState: MutableState<String>,
    secondState: MutableState<String>,
    thirdState: MutableState<String>,
    vault: Vault,
    errorState: MutableState<String?>,
    statusState: MutableState<DoneState>
) {
    try {
        // Decrypting and parsing run on Dispatchers.IO; the Pair brings contents and PEM text back
        // so applyOpenedVault runs on the caller's context.
        val result = withContext(Dispatchers.IO) {
            withKey(keyBytes) {
                val vaultParsed = vaultJson.decodeFromString<VaultContents>(VaultManager.decryptString(contentState.value, it))
                vaultParsed to toPemBundle(vaultParsed.identities, context)
            }
        }
        val contents = result.first
        val bundleText = result.second
        Buttons.applyOpenedVault(
            contents,
            firstState,
            secondState,
            thirdState,
            errorState,
            statusState,
            firstItems,
            secondItems,
            thirdItems,
            vault,
            bundleText
        )
    } catch (e: Exception) {
        // Any failure, from decryption, parsing or applying, ends here: a message built from the
        // exception, and status back to WAITING.
        errorState.value = describeErrorMessage(context, e, R.string.identities_transfer_error_open)
        statusState.value = DoneState.WAITING
    }
}
