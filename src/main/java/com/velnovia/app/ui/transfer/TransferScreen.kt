/*
 * Lets the user move vault identities, recipients and signers to another phone or receive them,
 * with the mode tab choosing between two composables. The receive side keeps one pairing session
 * per generation, serves it on a daemon thread and hands a shared set of Compose states to the
 * receivers and to IdentityTransferContent, which draws it. The send side is a stage machine: PICK
 * chooses what to send, and a scanned or typed receive code goes through accept and acceptInvite
 * into CONFIRM. VaultWorker is handed the stage and payload states; WORKING, SENT and DONE are
 * drawn here but never set in this file.
 */
package com.velnovia.app.ui.transfer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.vault.Vault
import com.velnovia.core.recipients.Bech32
import com.velnovia.core.recipients.X25519Recipient
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.CheckboxRow
import unnamed.DoneState
import unnamed.ErrorMessage
import unnamed.ErrorMessages
import unnamed.IdentityTransferContent
import unnamed.ImportResult
import unnamed.InviteCodeParser
import unnamed.LockViewModel
import unnamed.MlKemX25519Recipient
import unnamed.PairingSession
import unnamed.ParserSource
import unnamed.QrScan
import unnamed.ReceiveSession
import unnamed.SectionHeader
import unnamed.TransferFilePicker
import unnamed.TransferListener
import unnamed.TransferPayload
import unnamed.TransferReceiver
import unnamed.TransferRequest
import unnamed.TransferSession
import unnamed.TransferState
import unnamed.VaultContents
import unnamed.VaultWorker
import unnamed.codeStyle
import unnamed.expirePairing
import unnamed.localAddresses
import unnamed.serveTransfers
import unnamed.shortCode

/** A receive code read: where to send, and the receiver's key to encrypt to. */
class AcceptedInvite(val session: TransferSession, val recipient: ParserSource, val recipientText: String)

/** Parses a scanned or typed receive code; throws TransferException for anything else. */
fun acceptInvite(text: String): AcceptedInvite {
    /**
     * Hosts, port, token and the recipient string all come from this parse; a failure leaves the
     * function before any recipient is built.
     */
    val code = InviteCodeParser.parseReceiveCode(text)
    /**
     * The prefix picks the key type: an "age1pq1" string is taken whole by the hybrid recipient,
     * while anything else is Bech32-decoded and only its data part becomes the X25519 key, so any
     * other prefix is treated as X25519.
     */
    val recipient: ParserSource = if (code.recipient.startsWith("age1pq1")) MlKemX25519Recipient(code.recipient)
    else X25519Recipient(Bech32.decode(code.recipient).second)
    /**
     * The raw recipient string is kept beside the parsed key so the confirm stage can show it and
     * derive its short code.
     */
    return AcceptedInvite(TransferSession(TransferRequest(ArrayList(code.hosts), code.port, code.token)), recipient, code.recipient)
}

/**
 * The ordinal doubles as the TabRow's selected index, so the order must stay SEND then RECEIVE to
 * match the tabs.
 */
private enum class TransferMode { SEND, RECEIVE }

/** Moving identities, recipients and signers between phones: send, or receive and review. */
@Composable
fun TransferScreen(model: LockViewModel, activity: ActivityContext) {
    // Starts on receiving; the choice lasts only as long as this composition.
    var mode by remember { mutableStateOf(TransferMode.RECEIVE) }
    Scaffold(topBar = {
        TabRow(mode.ordinal) {
            Tab(mode == TransferMode.SEND, { mode = TransferMode.SEND }, text = { Text(stringResource(R.string.transfer_tab_send)) })
            Tab(mode == TransferMode.RECEIVE, { mode = TransferMode.RECEIVE }, text = { Text(stringResource(R.string.transfer_tab_receive)) })
        }
    }) { padding ->
        when (mode) {
            // Both content callbacks switch to the send tab; while already sending, this leaves
            // mode unchanged.
            TransferMode.SEND -> SendContent(model.vault, activity, padding) { mode = TransferMode.SEND }
            TransferMode.RECEIVE -> ReceiveContent(model.vault, activity, padding) { mode = TransferMode.SEND }
        }
    }
}

/**
 * Builds the receive side from local state: a network listener per pairing session and a file
 * path, both writing to the same selection, comparison and done states that
 * IdentityTransferContent reads.
 */
@Composable
private fun ReceiveContent(vault: Vault, activity: ActivityContext, padding: PaddingValues, onClose: () -> Unit) {
    val context = activity as Context
    val scope = rememberCoroutineScope()
    val doneState = remember { mutableStateOf(DoneState.WAITING) }
    val statusText = remember { mutableStateOf<String?>(null) }
    val showOtherWays = remember { mutableStateOf(false) }
    val manualCode = remember { mutableStateOf("") }
    val receivedPayload = remember { mutableStateOf<TransferPayload?>(null) }
    val imported = remember { mutableStateOf<VaultContents?>(null) }
    val comparisonCode = remember { mutableStateOf<String?>(null) }
    val codeMatches = remember { mutableStateOf(false) }
    val leftOut = remember { mutableStateOf(0) }
    val importResult = remember { mutableStateOf<ImportResult?>(null) }
    val selIdentities = remember { mutableStateSetOf<Int>() }
    val selRecipients = remember { mutableStateSetOf<Int>() }
    val selSigners = remember { mutableStateSetOf<Int>() }
    // generation keys the session below; wasExpired records that the current session timed out.
    var generation by remember { mutableIntStateOf(0) }
    var wasExpired by remember { mutableStateOf(false) }
    // Runs on each doneState change: EXPIRED marks the session stale, and a later return to
    // WAITING bumps generation. For example, EXPIRED then WAITING turns generation 0 into 1 and
    // yields a new session, while WAITING without an earlier expiry changes nothing.
    LaunchedEffect(doneState.value) {
        if (doneState.value == DoneState.EXPIRED) wasExpired = true
        else if (doneState.value == DoneState.WAITING && wasExpired) { wasExpired = false; generation++ }
    }
    // A new ReceiveSession with the current local addresses is made and passed to
    // PairingSession.start only when generation changes, not on each recomposition.
    val session = remember(generation) { ReceiveSession(localAddresses()).also { PairingSession.start(it) } }
    // Reset for each session to its first host, or null when the session has no hosts.
    val localAddress = remember(session) { mutableStateOf(session.hosts.firstOrNull()) }
    // Keyed on session: when a new one appears, Compose disposes this effect first, closing the
    // old session, before the new effect starts another listener.
    DisposableEffect(session) {
        // The listener runs off the main thread, and the receiver is given this main-looper
        // Handler together with the Compose states it updates.
        val main = Handler(Looper.getMainLooper())
        val receiver = TransferReceiver(
            session.key, context, main, imported, selIdentities, selRecipients, selSigners, comparisonCode, codeMatches, doneState, vault, statusText,
        )
        @Suppress("UNCHECKED_CAST")
        thread(isDaemon = true, name = "transfer-listen") { serveTransfers(session, receiver as TransferListener) }
        onDispose { session.close() }
    }
    // Restarted for each session, so expiry timing begins anew after a regeneration.
    LaunchedEffect(session) { expirePairing(doneState, session) }
    // A transfer saved to a file on the other phone: read and opened with this pairing's key.
    val fileReceiver = TransferReceiver(
        scope, context, statusText, doneState, receivedPayload, selIdentities, selRecipients, selSigners, imported, comparisonCode, codeMatches, vault,
    )
    // OpenDocument passes null when the user backs out, and that null reaches fileReceiver
    // unchanged.
    val openFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? -> fileReceiver.invoke(uri) }
    val content = IdentityTransferContent(
        session.hosts, session.inviteCode, session.senderCode, context, session.inviteCode, vault,
        TransferFilePicker { openFile.launch(arrayOf("*/*")) }, scope, selIdentities, selRecipients, selSigners,
        onClose, statusText, doneState, localAddress, showOtherWays, manualCode, receivedPayload, imported,
        comparisonCode, codeMatches, leftOut, importResult,
    )
    // The whole receive UI is drawn by content, inside the scaffold padding.
    content(padding)
}

@Composable
private fun SendContent(vault: Vault, activity: ActivityContext, padding: PaddingValues, onReset: () -> Unit) {
    val context = activity as Context
    val scope = rememberCoroutineScope()
    val stage = remember { mutableStateOf<Any?>(TransferState.PICK) }
    val selectedIds = remember { mutableStateSetOf<String>() }
    // These states are typed Any? and cast where read, so each must hold the type its readers
    // expect: Boolean for the include flags, ByteArray for payloadBytes, and String for
    // payloadNote and errorMessage.
    val includeRecipients = remember { mutableStateOf<Any?>(true) }
    val includeSigners = remember { mutableStateOf<Any?>(true) }
    val address = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<Any?>(null) }
    val recipient = remember { mutableStateOf<Any?>(null) }
    val channel = remember { mutableStateOf<Any?>(null) }
    val payloadBytes = remember { mutableStateOf<Any?>(null) }
    val payloadNote = remember { mutableStateOf<Any?>(null) }
    var payloadUri by remember { mutableStateOf<Uri?>(null) }
    // Identities with a keystore alias are only listed as staying and can't be selected.
    val movable = vault.identities.filter { it.keystoreAlias == null }
    val staying = vault.identities.filter { it.keystoreAlias != null }

    // On success, the parsed recipient text replaces whatever was typed and the session goes into
    // channel for the worker. Any exception, not only a parse error, becomes a message and returns
    // the flow to PICK.
    fun accept(text: String) {
        try {
            val invite = acceptInvite(text)
            address.value = invite.recipientText
            recipient.value = invite.recipient
            channel.value = invite.session
            errorMessage.value = null
            stage.value = TransferState.CONFIRM
        } catch (e: Exception) {
            errorMessage.value = ErrorMessages.describeErrorText(context, e, R.string.transfer_error_code)
            stage.value = TransferState.PICK
        }
    }
    // Bumped when permission is granted; it keys the scan effect in SCAN, so scanning runs again.
    var scanAttempt by remember { mutableStateOf(0) }
    // A denied permission leaves scanning and goes back to PICK.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) stage.value = TransferState.PICK else scanAttempt++
    }
    // Does nothing when the picker was cancelled (null uri) or there is no payload. The write runs
    // on IO, and payloadUri is set only after it succeeds, which is what reveals the share button
    // in DONE.
    val saveFile = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri: Uri? ->
        val bytes = payloadBytes.value as ByteArray?
        if (uri != null && bytes != null) scope.launch {
            try {
                withContext(Dispatchers.IO) { SafIo.openOutput(context, uri).use { it.write(bytes) } }
                payloadUri = uri
            } catch (e: Exception) {
                errorMessage.value = ErrorMessages.describeErrorText(context, e, R.string.transfer_error_save)
            }
        }
    }
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // stage must hold a TransferState, or this cast throws.
        when (stage.value as TransferState) {
            TransferState.PICK -> {
                Text(stringResource(R.string.identities_transfer_send_intro), style = MaterialTheme.typography.bodyMedium)
                SectionHeader(stringResource(R.string.transfer_identities_header))
                if (movable.isEmpty()) Text(stringResource(R.string.identities_transfer_none_movable), style = MaterialTheme.typography.bodySmall)
                for (identity in movable) {
                    // remove returns false when the id was not selected, so one click toggles it
                    // in or out.
                    CheckboxRow(identity.name, identity.id in selectedIds, { if (!selectedIds.remove(identity.id)) selectedIds.add(identity.id) })
                }
                for (identity in staying) {
                    Text(
                        stringResource(R.string.identities_transfer_stays_on_device, identity.name),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                    )
                }
                CheckboxRow(
                    stringResource(R.string.identities_transfer_section_recipients, vault.recipients.size),
                    includeRecipients.value as Boolean, { includeRecipients.value = !(includeRecipients.value as Boolean) },
                )
                CheckboxRow(
                    stringResource(R.string.identities_transfer_section_signers, vault.signers.size),
                    includeSigners.value as Boolean, { includeSigners.value = !(includeSigners.value as Boolean) },
                )
                // Sending needs something non-empty. For example, with no identity selected,
                // recipients ticked but 0 recipients in the vault, and signers unticked, this is
                // false and both scan and continue are disabled.
                val canSend = selectedIds.isNotEmpty() || (includeRecipients.value as Boolean && vault.recipients.isNotEmpty()) ||
                    (includeSigners.value as Boolean && vault.signers.isNotEmpty())
                Button({ stage.value = TransferState.SCAN }, Modifier.fillMaxWidth(), enabled = canSend) {
                    Text(stringResource(R.string.identities_transfer_scan))
                }
                OutlinedTextField(
                    address.value, { address.value = it }, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.identities_transfer_address_label)) }, maxLines = 3,
                )
                OutlinedButton({ accept(address.value) }, Modifier.fillMaxWidth(), enabled = canSend && address.value.isNotBlank()) {
                    Text(stringResource(R.string.identities_transfer_continue))
                }
            }
            TransferState.SCAN -> {
                // Keyed on scanAttempt; scan runs off the main thread and may ask for permission
                // through the launcher. A null result while permission is held counts as a cancel
                // and returns to PICK. Without permission, the stage stays on SCAN until a grant
                // bumps scanAttempt and reruns this effect.
                LaunchedEffect(scanAttempt) {
                    val text = withContext(Dispatchers.Default) { QrScan.scan(activity) { permission.launch(it) } }
                    if (text != null) accept(text) else if (QrScan.hasPermission(activity)) stage.value = TransferState.PICK
                }
                Text(stringResource(R.string.identities_transfer_scanning))
                TextButton({ stage.value = TransferState.PICK }) { Text(stringResource(R.string.identities_transfer_cancel)) }
            }
            TransferState.CONFIRM -> {
                Text(stringResource(R.string.identities_transfer_confirm_question), style = MaterialTheme.typography.bodyMedium)
                // The code is derived from the lowercased recipient text, so the same address
                // typed in capitals yields the same short code.
                Text(shortCode(address.value.lowercase().toByteArray()), Modifier.align(Alignment.CenterHorizontally), style = MaterialTheme.typography.codeStyle)
                // Mirrors acceptInvite: only age1pq1 recipients take the hybrid path, and every
                // other recipient is X25519 and gets this warning.
                if (!address.value.startsWith("age1pq1")) {
                    Text(stringResource(R.string.identities_transfer_not_quantum_safe), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                // The worker gets a copy of the identity list and the same states this screen
                // draws from, so its changes to stage, payloadBytes, payloadNote and errorMessage
                // show up here.
                Button({
                    VaultWorker(
                        vault.identities.toList(), vault, scope, stage, selectedIds, includeRecipients, includeSigners,
                        recipient, context, payloadBytes, payloadNote, channel, errorMessage,
                    ).getValue2()
                }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_send)) }
                OutlinedButton({ stage.value = TransferState.PICK }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_back)) }
            }
            TransferState.WORKING -> {
                LinearProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                Text(stringResource(R.string.identities_transfer_sending), Modifier.align(Alignment.CenterHorizontally))
            }
            TransferState.SENT -> {
                Text(stringResource(R.string.identities_transfer_sent), style = MaterialTheme.typography.titleLarge)
                Text(stringResource(R.string.identities_transfer_sent_body), style = MaterialTheme.typography.bodyMedium)
                (payloadNote.value as String?)?.let { Text(stringResource(R.string.transfer_compare_code, it), style = MaterialTheme.typography.bodySmall) }
                // Returns to PICK with the identity selection cleared; the include flags, address
                // and recipient keep their values.
                Button({ stage.value = TransferState.PICK; selectedIds.clear(); onReset() }, Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.identities_transfer_done))
                }
            }
            TransferState.DONE -> {
                // Non-null cast: DONE must only be reached with payloadBytes holding a ByteArray.
                val payload = payloadBytes.value as ByteArray
                // An errorMessage that is set when this stage is drawn switches the header to the
                // fallback text.
                SectionHeader(stringResource(if (errorMessage.value != null) R.string.identities_transfer_fallback_header else R.string.identities_transfer_ready))
                Text(stringResource(R.string.identities_transfer_move_note), style = MaterialTheme.typography.bodyMedium)
                (payloadNote.value as String?)?.let { Text(stringResource(R.string.transfer_compare_code, it), style = MaterialTheme.typography.bodySmall) }
                Button({ saveFile.launch("velnovia-transfer.age") }, Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.identities_transfer_save_file))
                }
                // Shown only after a successful save, and the share intent grants the receiving
                // app read permission on the saved uri.
                payloadUri?.let { uri ->
                    OutlinedButton({
                        context.startActivity(Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                    }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_share_file)) }
                }
                // Copying as text is offered only below 64 KiB: a 70000-byte payload gets save and
                // share buttons but no copy button.
                if (payload.size < 65536) {
                    OutlinedButton({
                        val text = unnamed.armorTransfer(payload)
                        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                            .setPrimaryClip(ClipData.newPlainText("transfer", text))
                    }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_copy_text)) }
                }
                // Closing clears the saved uri and the error but leaves payloadBytes set.
                TextButton({ stage.value = TransferState.PICK; payloadUri = null; errorMessage.value = null }) {
                    Text(stringResource(R.string.identities_transfer_close))
                }
            }
        }
        (errorMessage.value as String?)?.let { ErrorMessage(it, null) }
    }
}
