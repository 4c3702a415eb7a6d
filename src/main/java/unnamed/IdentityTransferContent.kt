/*
 * Renders the body of a screen that receives identities, recipients and trusted signers from
 * another device into the local vault. The function returns a composable lambda that takes the
 * scaffold padding and shows one stage, chosen by doneState. In the waiting stages it shows a QR
 * code and the sender code, plus optional ways to connect by link, file or typed code. In the
 * review stage it lists the contents of importedVaultContents, with notes and per-item checkboxes,
 * and importSelected writes importResult for the summary stage. All state is hoisted into the
 * parameters, so the caller owns it and it survives stage changes. The review stage must never be
 * entered while importedVaultContents is null, and the summary stage must never be entered while
 * importResult is null.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.hasIdentity
import com.velnovia.app.vault.hasRecipient
import com.velnovia.app.vault.hasSigner
import com.velnovia.app.vault.identityKeyLabel
import com.velnovia.app.vault.identityTypeLabel
import com.velnovia.app.vault.namesMatch
import com.velnovia.app.vault.recipientKeyLabel
import com.velnovia.app.vault.recipientTypeLabel
import com.velnovia.app.vault.restrictions
import com.velnovia.app.vault.unenforceableReason
import com.velnovia.app.vault.velnoViaWarning
import kotlinx.coroutines.CoroutineScope

/**
 * The lambda reads every MutableState, State and SnapshotStateSet it is given, so it recomposes
 * when the caller or a callback changes any of them. The three selection sets hold indices into
 * the lists of importedVaultContents, so they only mean something while that contents value stays
 * the same.
 */
@Composable
fun IdentityTransferContent(
    addresses: List<String>,
    qrData: String,
    senderCode: String,
    context: Context,
    transferLink: String,
    vault: Vault,
    filePicker: TransferFilePicker,
    scope: CoroutineScope,
    selectedIdentities: SnapshotStateSet<Int>,
    selectedRecipients: SnapshotStateSet<Int>,
    selectedSigners: SnapshotStateSet<Int>,
    onClose: () -> Unit,
    statusText: MutableState<String?>,
    doneState: MutableState<DoneState>,
    localAddress: State<String?>,
    showOtherWays: MutableState<Boolean>,
    manualCode: MutableState<String>,
    receivedPayload: MutableState<TransferPayload?>,
    importedVaultContents: MutableState<VaultContents?>,
    comparisonCode: MutableState<String?>,
    codeMatches: MutableState<Boolean>,
    leftOutCount: MutableState<Int>,
    importResult: MutableState<ImportResult?>,
): @Composable (PaddingValues) -> Unit = { padding ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Any status message is shown above whichever stage is active; nothing here clears it, so
        // it stays until some other code sets statusText back to null.
        statusText.value?.let { ErrorMessage(it, null) }

        when (doneState.value) {
            // ── Receive: QR code, sender code and other ways to connect ───────
            DoneState.WAITING, DoneState.OPENING -> {
                Text(
                    stringResource(R.string.identities_transfer_receive_intro),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The network hint appears if the address list is empty or localAddress is still
                // null; the QR code below is drawn in either case.
                if (addresses.isEmpty() || localAddress.value == null) {
                    Text(
                        stringResource(R.string.identities_transfer_no_wifi),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                val qrDescription = stringResource(R.string.identities_transfer_qr_description)
                // The arguments are passed by position: the data to encode, centring, a 320 dp
                // size, a flag, and the accessibility description read from resources just above.
                QrCodeImage(qrData, Modifier.align(Alignment.CenterHorizontally), 320.dp, true, qrDescription)
                Text(
                    stringResource(R.string.identities_transfer_check_sender_code),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The sender code is shown on its own, centred in the code style, so the user can
                // compare it with what the sending device displays.
                Text(
                    senderCode,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.codeStyle,
                )
                if (doneState.value == DoneState.OPENING) {
                    CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                }
                Separator()
                // Flipping showOtherWays recomposes the block below. The flag lives with the
                // caller, so it is not reset when the stage changes.
                TextButton(onClick = { showOtherWays.value = !showOtherWays.value }) {
                    Text(
                        stringResource(
                            if (showOtherWays.value) R.string.identities_transfer_hide_other_ways
                            else R.string.identities_transfer_show_other_ways
                        )
                    )
                }
                if (showOtherWays.value) {
                    // shareTransferLink is handed the Context and the link as they were passed in;
                    // this screen does not change either one.
                    TextButton(onClick = { shareTransferLink(context, transferLink) }) {
                        Text(stringResource(R.string.identities_transfer_share_link))
                    }
                    SectionHeader(stringResource(R.string.identities_transfer_open_header))
                    // The file picker is given the vault, so any import through a file works with
                    // the same vault this screen later checks for duplicates.
                    Button(
                        onClick = { filePicker.open(vault) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.identities_transfer_open_file))
                    }
                    // manualCode holds the raw typed text. maxLines = 3 lets a long pasted code
                    // stay visible without growing the field without limit.
                    OutlinedTextField(
                        value = manualCode.value,
                        onValueChange = { manualCode.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.identities_transfer_code_label)) },
                        maxLines = 3,
                    )
                    // receiveWithCode gets the typed code and every state the review stage later
                    // reads. The button is disabled for blank text, so an input of only spaces
                    // never starts a connection.
                    OutlinedButton(
                        onClick = {
                            receiveWithCode(
                                manualCode, scope, statusText, doneState, context, receivedPayload,
                                selectedIdentities, selectedRecipients, selectedSigners,
                                importedVaultContents, comparisonCode, codeMatches, vault,
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = manualCode.value.isNotBlank(),
                    ) {
                        Text(stringResource(R.string.identities_transfer_connect))
                    }
                }
            }

            // ── Review: compare the code, pick what to import ─────────────────
            DoneState.COMPARING -> {
                // The !! throws during composition if this stage is reached before
                // importedVaultContents is filled, so any code that sets COMPARING must set the
                // contents first.
                val contents = importedVaultContents.value!!
                val signers = contents.signers
                val recipients = contents.recipients
                val identities = contents.identities
                SectionHeader(stringResource(R.string.identities_transfer_code_header))
                // A null comparison code shows as an empty line instead of failing.
                Text(
                    comparisonCode.value ?: "",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.codeStyle,
                )
                Text(
                    stringResource(R.string.identities_transfer_code_warning),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The checkbox only flips codeMatches. The import button below stays disabled
                // until it is ticked.
                CheckboxRow(
                    stringResource(R.string.identities_transfer_code_matches),
                    codeMatches.value,
                    { codeMatches.value = !codeMatches.value },
                )
                Separator()
                if (identities.isEmpty() && recipients.isEmpty() && signers.isEmpty()) {
                    Text(
                        stringResource(R.string.identities_transfer_nothing),
                        color = MaterialTheme.colorScheme.error,
                    )
                }

                if (identities.isNotEmpty()) {
                    SectionHeader(stringResource(R.string.identities_transfer_section_identities, identities.size))
                    // The list position is the selection key, so the identities list must keep the
                    // same order between ticking items here and importSelected reading the
                    // indices.
                    identities.forEachIndexed { index, identity ->
                        val alreadyHere = hasIdentity(vault, identity)
                        // buildList takes an inline lambda, so stringResource and
                        // LocalContext.current can be read inside it during composition. Across
                        // these lists the ItemNote flag is true for clash and key warnings and
                        // false for plain information.
                        val notes = buildList {
                            if (alreadyHere) {
                                add(ItemNote(stringResource(R.string.identities_transfer_already_here), false))
                            }
                            // Another identity in the vault already uses this name.
                            val clash = if (!hasIdentity(vault, identity)) {
                                vault.identities.firstOrNull { namesMatch(it.name, identity.name) }
                            } else null
                            if (clash != null) {
                                add(
                                    ItemNote(
                                        stringResource(R.string.identities_transfer_identity_name_clash, clash.name),
                                        true,
                                    )
                                )
                            }
                            val localContext = LocalContext.current
                            // Only the hardware-backed types get a note saying where the key
                            // lives; every other type adds nothing.
                            val hardwareNote = when (identity.type) {
                                StoredIdentityType.YUBIKEY_PIV ->
                                    localContext.getString(R.string.core_transfer_lives_on_yubikey)
                                StoredIdentityType.SK_ED25519, StoredIdentityType.SK_ECDSA_P256 ->
                                    localContext.getString(R.string.core_transfer_lives_on_security_key)
                                else -> null
                            }
                            if (hardwareNote != null) {
                                add(ItemNote(hardwareNote, false))
                            }
                        }
                        // The row is selected when its index is in the set and can only be toggled
                        // when the identity is not already in the vault. The toggle uses the
                        // Boolean result of remove: with {0}, tapping 0 removes it, and tapping 2
                        // fails to remove and so adds it, giving {0, 2}.
                        TransferItemRow(
                            identity.name,
                            stringResource(
                                R.string.identities_transfer_type_key,
                                identityTypeLabel(LocalContext.current, identity.type),
                                identityKeyLabel(LocalContext.current, identity),
                            ),
                            notes,
                            index in selectedIdentities,
                            !alreadyHere,
                            { if (!selectedIdentities.remove(index)) selectedIdentities.add(index) },
                        )
                    }
                    // This note is shown once, after the whole identity list, not once for each
                    // row.
                    Text(
                        stringResource(R.string.identities_transfer_not_active_note),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                if (recipients.isNotEmpty()) {
                    SectionHeader(stringResource(R.string.identities_transfer_section_recipients, recipients.size))
                    recipients.forEachIndexed { index, recipient ->
                        val alreadyHere = hasRecipient(vault, recipient)
                        val notes = buildList {
                            if (alreadyHere) {
                                add(ItemNote(stringResource(R.string.identities_transfer_already_here), false))
                            }
                            // The same type and key are passed to hasKeyWarning and then to
                            // keyWarning, and keyWarningText turns the result into text with the
                            // false argument. The warning is added as a flagged note next to the
                            // already-here note.
                            if (hasKeyWarning(recipient.type, recipient.publicKeyB64)) {
                                add(
                                    ItemNote(
                                        keyWarningText(
                                            context,
                                            keyWarning(recipient.type, recipient.publicKeyB64),
                                            false,
                                        ),
                                        true,
                                    )
                                )
                            }
                            // Another recipient in the vault already uses this name.
                            val clash = if (!hasRecipient(vault, recipient)) {
                                vault.recipients.firstOrNull { namesMatch(it.name, recipient.name) }
                            } else null
                            if (clash != null) {
                                add(
                                    ItemNote(
                                        stringResource(R.string.identities_transfer_recipient_name_clash, clash.name),
                                        true,
                                    )
                                )
                            }
                        }
                        TransferItemRow(
                            recipient.name,
                            stringResource(
                                R.string.identities_transfer_type_key,
                                recipientTypeLabel(LocalContext.current, recipient.type),
                                recipientKeyLabel(LocalContext.current, recipient),
                            ),
                            notes,
                            index in selectedRecipients,
                            !alreadyHere,
                            { if (!selectedRecipients.remove(index)) selectedRecipients.add(index) },
                        )
                    }
                }

                if (signers.isNotEmpty()) {
                    SectionHeader(stringResource(R.string.identities_transfer_section_signers, signers.size))
                    Text(
                        stringResource(R.string.identities_transfer_signers_note),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    signers.forEachIndexed { index, signer ->
                        val alreadyTrusted = hasSigner(vault, signer)
                        // The reason is computed outside the notes because the row's enabled flag
                        // below also depends on it. A non-null reason both adds a note and blocks
                        // selection.
                        val unenforceableReason = signer.unenforceableReason(LocalContext.current)
                        val notes = buildList {
                            if (alreadyTrusted) {
                                add(ItemNote(stringResource(R.string.identities_transfer_already_trusted), false))
                            }
                            // Each restriction string the signer reports becomes its own
                            // informational note, in the order they are returned.
                            for (restriction in signer.restrictions(LocalContext.current)) {
                                add(ItemNote(restriction, false))
                            }
                            if (unenforceableReason != null) {
                                add(
                                    ItemNote(
                                        stringResource(R.string.identities_transfer_not_imported, unenforceableReason),
                                        true,
                                    )
                                )
                            }
                            // Any warning the signer itself returns for this context is added as a
                            // flagged note after the restrictions.
                            val warning = signer.velnoViaWarning(LocalContext.current)
                            if (warning != null) {
                                add(ItemNote(warning, true))
                            }
                            // A trusted signer or an identity in the vault already uses this name.
                            val clash = if (!hasSigner(vault, signer)) {
                                if (vault.signers.firstOrNull { namesMatch(it.name, signer.name) } != null) {
                                    SignerNameClash.TRUSTED_SIGNER
                                } else if (vault.identities.firstOrNull { namesMatch(it.name, signer.name) } != null) {
                                    SignerNameClash.IDENTITY
                                } else null
                            } else null
                            if (clash != null) {
                                val message = when (clash) {
                                    SignerNameClash.TRUSTED_SIGNER -> R.string.identities_transfer_signer_name_clash_signer
                                    SignerNameClash.IDENTITY -> R.string.identities_transfer_signer_name_clash_identity
                                }
                                add(ItemNote(stringResource(message), true))
                            }
                        }
                        // runCatching turns any failure from fingerprint() into null, which is
                        // replaced by the unreadable-key text. A malformed signer still gets a row
                        // instead of breaking the screen.
                        val fingerprint = runCatching { signer.fingerprint() }.getOrNull()
                            ?: stringResource(R.string.identities_transfer_unreadable_key)
                        TransferItemRow(
                            signer.name,
                            stringResource(R.string.identities_transfer_type_key, signer.keyType, fingerprint),
                            notes,
                            index in selectedSigners,
                            !alreadyTrusted && unenforceableReason == null,
                            { if (!selectedSigners.remove(index)) selectedSigners.add(index) },
                        )
                    }
                }

                // anySelected is true as soon as any one of the three sets holds at least one
                // index.
                val anySelected = !(selectedIdentities.isEmpty() && selectedRecipients.isEmpty() &&
                        selectedSigners.isEmpty())
                // importSelected receives the contents and selections together with the three
                // states it writes: leftOutCount, importResult and doneState.
                Button(
                    onClick = {
                        importSelected(
                            contents, vault, selectedIdentities, selectedRecipients, selectedSigners,
                            leftOutCount, importResult, doneState,
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = codeMatches.value && anySelected,
                ) {
                    Text(stringResource(R.string.identities_transfer_import))
                }
                // While the code is unconfirmed, the hint repeats the checkbox label inside its
                // own text, so the two wordings always match.
                if (!codeMatches.value) {
                    Text(
                        stringResource(
                            R.string.identities_transfer_tick_to_import,
                            stringResource(R.string.identities_transfer_code_matches),
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Cancel only calls onClose. The selections and received contents are left as they
                // are in the caller's state.
                OutlinedButton(
                    onClick = { onClose() },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.identities_transfer_cancel))
                }
            }

            // ── Done: summary of what was imported ────────────────────────────
            DoneState.IMPORTED -> {
                // The !! needs importResult to be set before this stage is shown, as
                // importSelected receives it together with doneState.
                val result = importResult.value!!
                val skipped = result.skipped
                StatusHeader(
                    stringResource(R.string.identities_transfer_imported),
                    null,
                    LocalExtraColors.current.success,
                    Icons.Filled.CheckCircle,
                )
                // Each count is passed both as the plural quantity and as the format argument, so
                // one identity and three identities pick different plural forms.
                val identitiesText = pluralStringResource(
                    R.plurals.transfer_identities, result.identities, result.identities,
                )
                val recipientsText = pluralStringResource(
                    R.plurals.transfer_recipients, result.recipients, result.recipients,
                )
                val signersText = pluralStringResource(
                    R.plurals.transfer_signers, result.signers, result.signers,
                )
                // Four wordings cover whether skipped and leftOutCount are positive. For example,
                // skipped = 2 and leftOutCount = 0 selects the skipped-only summary with 2 filled
                // in; both zero gives the plain summary.
                val summary = if (skipped > 0 && leftOutCount.value > 0) {
                    stringResource(
                        R.string.identities_transfer_summary_skipped_left_out,
                        identitiesText, recipientsText, signersText, skipped, leftOutCount.value,
                    )
                } else if (skipped > 0) {
                    stringResource(
                        R.string.identities_transfer_summary_skipped,
                        identitiesText, recipientsText, signersText, skipped,
                    )
                } else if (leftOutCount.value > 0) {
                    stringResource(
                        R.string.identities_transfer_summary_left_out,
                        identitiesText, recipientsText, signersText, leftOutCount.value,
                    )
                } else {
                    stringResource(
                        R.string.identities_transfer_summary,
                        identitiesText, recipientsText, signersText,
                    )
                }
                Text(summary)
                // The note about deleting the transfer file is shown after every import, whatever
                // the counts are.
                Text(
                    stringResource(R.string.identities_transfer_delete_file_note),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                Button(
                    onClick = onClose,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.identities_transfer_done))
                }
            }

            DoneState.EXPIRED -> {
                Text(stringResource(R.string.identities_transfer_expired))
                // Try again clears receivedPayload and goes back to WAITING.
                // importedVaultContents, comparisonCode, codeMatches and the selection sets are
                // not reset here.
                Button(
                    onClick = {
                        receivedPayload.value = null
                        doneState.value = DoneState.WAITING
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.identities_transfer_try_again))
                }
            }
        }
    }
}
