package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** VaultWorker mode 0: opens a transfer typed or pasted as text and shows it for review. */
class VaultSaveJob(
    private val context: Context,
    private val code: ByteArray,
    private val receivedPayload: MutableState<TransferPayload?>,
    private val selectedIdentities: MutableSet<Int>,
    private val selectedRecipients: MutableSet<Int>,
    private val selectedSigners: MutableSet<Int>,
    private val importedVaultContents: MutableState<VaultContents?>,
    private val comparisonCode: MutableState<String?>,
    private val codeMatches: MutableState<Boolean>,
    private val vault: Vault,
    private val statusText: MutableState<String?>,
    private val doneState: MutableState<DoneState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = openReceived(
        context, code, receivedPayload, selectedIdentities, selectedRecipients, selectedSigners,
        importedVaultContents, comparisonCode, codeMatches, vault, statusText, doneState,
    )
}

/**
 * VaultWorker mode 1: builds the transfer for the chosen items, encrypted to the receiver, and
 * sends it when a session is open; the built payload stays usable for the file fallback.
 */
class VaultDecryptJob(
    private val context: Context,
    private val identities: List<StoredIdentity>,
    private val recipients: List<StoredRecipient>,
    private val signers: List<StoredSigner>,
    private val recipient: ParserSource,
    private val outBytes: MutableState<Any?>,
    private val outName: MutableState<Any?>,
    private val channel: MutableState<Any?>,
    private val transferState: MutableState<Any?>,
    private val transferError: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val (payload, name) = withContext(Dispatchers.Default) {
                buildTransferPayload(identities, recipients, signers, recipient)
            }
            outBytes.value = payload
            outName.value = name
            val session = channel.value as TransferSession?
            if (session == null) {
                transferState.value = TransferState.DONE
                return
            }
            try {
                withContext(Dispatchers.IO) { session.send(payload, context) }
                transferState.value = TransferState.SENT
            } catch (e: Exception) {
                transferError.value = ErrorMessages.describeErrorText(context, e, R.string.identities_transfer_error_reach)
                transferState.value = TransferState.DONE
            }
        } catch (e: Exception) {
            transferError.value = ErrorMessages.describeErrorText(context, e, R.string.identities_transfer_error_build)
            transferState.value = TransferState.CONFIRM
        }
    }
}
