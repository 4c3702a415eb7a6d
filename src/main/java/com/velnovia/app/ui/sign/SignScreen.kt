/*
 * Presents signing, verification and the trusted-signer list as three tabs over the same vault.
 * The sign and verify tabs are small step machines held in remembered MutableStates: a chain of
 * system document pickers collects the file and then the signature location or signature file, and
 * a launched coroutine does the work and moves the step on. Before each system picker is opened,
 * vault.autoLockSuppressed is set to true. The signers tab switches between SignersContent with
 * its dialogs and an import review, and sends adds and imports through the SignFlows helpers.
 */
package com.velnovia.app.ui.sign

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.ui.identities.identityTypeName
import com.velnovia.app.ui.files.SourceRef
import com.velnovia.app.vault.SignerCheckResult
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.IdentitySigner
import unnamed.LockViewModel
import unnamed.SignState
import unnamed.SignerReview
import unnamed.SignersContent
import unnamed.VerifyResult
import unnamed.VerifyStatus

/**
 * Each entry carries the string resource of its tab title; the declaration order is the on-screen
 * tab order, since the selected index is the ordinal.
 */
private enum class SignTab(val label: Int) { SIGN(R.string.sign_tab_sign), VERIFY(R.string.sign_tab_verify), SIGNERS(R.string.files_signers) }

/** Sign files, verify file signatures and keep the trusted signers: three tabs. */
@Composable
fun SignScreen(model: LockViewModel, activity: ActivityContext) {
    val tab = remember { mutableStateOf(SignTab.SIGN) }
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = tab.value.ordinal) {
            SignTab.entries.forEach { t ->
                Tab(selected = t == tab.value, onClick = { tab.value = t }, text = { Text(stringResource(t.label)) })
            }
        }
        // Only the selected tab is composed, so leaving a tab drops its remembered state and an
        // unfinished sign or verify flow starts over on return.
        when (tab.value) {
            SignTab.SIGN -> SignFileContent(model.vault, activity)
            SignTab.VERIFY -> VerifyContent(model.vault)
            SignTab.SIGNERS -> SignersPage(model.vault)
        }
    }
}

/**
 * Lets the user pick a signing identity, then a file to sign and a place for the .sig, and shows
 * progress and the armored result. The step moves CONFIGURE, WORKING, DONE, and back to CONFIGURE
 * on failure or when signing another file.
 */
@Composable
private fun SignFileContent(vault: Vault, activity: ActivityContext) {
    val scope = rememberCoroutineScope()
    val step = remember { mutableStateOf(SignState.CONFIGURE) }
    val selectedId = remember { mutableStateOf<String?>(null) }
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val resultText = remember { mutableStateOf<String?>(null) }
    // The picked file stays after signing so the DONE view can name it.
    val input = remember { mutableStateOf<SourceRef?>(null) }
    // Only identities whose type IdentitySigner can sign with are offered.
    val signable = vault.identities.filter { it.type in IdentitySigner.allSigningTypes }
    // Looked up by id on each recomposition, so it is null until a radio button is picked or when
    // the chosen identity is no longer in the list.
    val selected = signable.firstOrNull { it.id == selectedId.value }
    // Second picker in the chain: signing starts only when a location was chosen and both the
    // picked file and the identity are still there.
    val saveSig = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri: Uri? ->
        val src = input.value
        if (uri != null && src != null && selected != null) {
            scope.launch { signFileTo(activity, selected, pin.value, src, uri, resultText, step, error) }
        }
    }
    // First picker: the file reference is built on the IO dispatcher, then the save picker opens
    // at once with the file name plus .sig, so report.pdf gives report.pdf.sig.
    val openFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            scope.launch {
                input.value = withContext(Dispatchers.IO) { SafIo.sourceRef(activity, uri) }
                // The flag is set again right before the save picker, as it is before every picker
                // on this screen.
                vault.autoLockSuppressed = true
                saveSig.launch("${input.value!!.name}.sig")
            }
        }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        when (step.value) {
            SignState.CONFIGURE -> {
                Text(stringResource(R.string.sign_intro), color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (signable.isEmpty()) {
                    Text(stringResource(R.string.sign_no_keys), color = MaterialTheme.colorScheme.error)
                } else {
                    Text(stringResource(R.string.sign_with), style = MaterialTheme.typography.titleSmall)
                    signable.forEach { identity ->
                        Row(
                            Modifier.fillMaxWidth().clickable { selectedId.value = identity.id },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = identity.id == selectedId.value, onClick = { selectedId.value = identity.id })
                            Column {
                                Text(identity.name)
                                Text(identityTypeName(identity.type), style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
                // The PIN field appears only for the two security-key identity types; its value
                // stays when another identity is picked, and signFileTo sends it as null when
                // blank.
                if (selected?.type == StoredIdentityType.SK_ED25519 || selected?.type == StoredIdentityType.SK_ECDSA_P256) {
                    OutlinedTextField(pin.value, { pin.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.sign_sk_pin)) })
                }
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // Disabled until an identity is chosen; clears the last error before the pickers
                // start.
                Button(
                    onClick = {
                        error.value = null
                        vault.autoLockSuppressed = true
                        openFile.launch(arrayOf("*/*"))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = selected != null,
                ) { Text(stringResource(R.string.files_sign)) }
            }
            // The progress text depends on the identity type, with separate wording for security
            // keys and hardware keys.
            SignState.WORKING -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(
                    stringResource(
                        when (selected?.type) {
                            StoredIdentityType.SK_ED25519, StoredIdentityType.SK_ECDSA_P256 -> R.string.sign_working_security_key
                            StoredIdentityType.HARDWARE_KEY -> R.string.sign_working_hardware
                            else -> R.string.sign_working
                        },
                    ),
                    Modifier.padding(top = 16.dp),
                )
            }
            SignState.DONE -> {
                Text(stringResource(R.string.sign_done_title), style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
                // resultText holds the armored signature text set by signFileTo.
                Text(resultText.value.orEmpty(), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.sign_done_body), color = MaterialTheme.colorScheme.onSurfaceVariant)
                // Shows an ssh-keygen verify command with the velnovia namespace and the picked
                // file's name, or FILE when there is none.
                Text(
                    "ssh-keygen -Y verify -n velnovia \\\n  -f allowed_signers -I signer-name \\\n  -s ${input.value?.name ?: "FILE"}.sig < original-file",
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Clears only the result and error; identity, PIN and the last picked file stay,
                // so another signature needs just the pickers.
                OutlinedButton(onClick = {
                    resultText.value = null
                    error.value = null
                    step.value = SignState.CONFIGURE
                }) { Text(stringResource(R.string.sign_another)) }
            }
        }
    }
}

/**
 * Lets the user pick a file, then its signature, and shows the verdict with key type and
 * fingerprint; a valid but unknown key can be saved as a signer from here. The stage moves PICK,
 * WORKING, RESULT, with verifySignature writing result, stage and error.
 */
@Composable
private fun VerifyContent(vault: Vault) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Nullable stage: null and PICK both fall to the picker view below, as does RESULT without a
    // result.
    val stage = remember { mutableStateOf<VerifyStage?>(VerifyStage.PICK) }
    val error = remember { mutableStateOf<String?>(null) }
    val file = remember { mutableStateOf<SourceRef?>(null) }
    val result = remember { mutableStateOf<VerifyResult?>(null) }
    val addedName = remember { mutableStateOf<String?>(null) }
    val showAdd = remember { mutableStateOf(false) }
    // Second picker: needs the file from the first; WORKING is set at once so the progress view
    // shows before the coroutine starts, and the vault's identities and signers are copied with
    // toList for the check.
    val openSig = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        val src = file.value
        if (uri != null && src != null) {
            stage.value = VerifyStage.WORKING
            scope.launch { verifySignature(context, uri, vault.identities.toList(), vault.signers.toList(), src, result, stage, error) }
        }
    }
    // First picker: the picked uri goes to openFile together with the vault, the signature
    // launcher and the file state.
    val openTarget = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) scope.launch { openFile(vault, openSig, context, uri, file) }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Read into a local once so the smart cast to non-null holds for the whole RESULT branch.
        val value = result.value
        when {
            stage.value == VerifyStage.WORKING -> Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(stringResource(R.string.sign_verify_working), Modifier.padding(top = 16.dp))
            }
            stage.value == VerifyStage.RESULT && value != null -> {
                Text(file.value?.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
                VerdictCard(value)
                InfoRow(stringResource(R.string.sign_verify_key_type_label), value.keyType.orEmpty())
                value.publicKey?.let { key ->
                    Text(stringResource(R.string.sign_verify_fingerprint_label), style = MaterialTheme.typography.labelMedium)
                    // The fingerprint is formatted from the raw key bytes.
                    Text(StoredSigner.formatFingerprint(key), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                }
                // After a successful add the confirmation replaces the button; the button is
                // offered only for a valid signature whose key is present and matches no named
                // signer.
                val added = addedName.value
                if (added != null) {
                    Text(stringResource(R.string.sign_verify_added_signer, added), color = SUCCESS)
                } else if (value.status == VerifyStatus.VALID_UNKNOWN && value.publicKey != null && value.signerName == null) {
                    Button(onClick = { showAdd.value = true }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sign_verify_add_signer)) }
                }
                // Resets everything this view shows so the next verification starts from the
                // picker.
                OutlinedButton(onClick = {
                    result.value = null
                    file.value = null
                    error.value = null
                    addedName.value = null
                    stage.value = VerifyStage.PICK
                }) { Text(stringResource(R.string.sign_verify_another)) }
                // Saving sets addedName only when addVerifiedSigner reports the key was added; the
                // dialog closes either way, so a refused add leaves the add button in place.
                if (showAdd.value && value.publicKey != null) {
                    AddSignerDialog(StoredSigner.formatFingerprint(value.publicKey), onSave = { name ->
                        if (addVerifiedSigner(vault, value, name)) addedName.value = name
                        showAdd.value = false
                    }, onDismiss = { showAdd.value = false })
                }
            }
            else -> {
                Text(stringResource(R.string.sign_verify_intro), color = MaterialTheme.colorScheme.onSurfaceVariant)
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(onClick = {
                    error.value = null
                    vault.autoLockSuppressed = true
                    openTarget.launch(arrayOf("*/*"))
                }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sign_verify_pick)) }
            }
        }
    }
}

/**
 * SUCCESS colours the trusted verdict and the added-signer line; WARNING colours the
 * refused-signer verdict and the time-limit notes in the import review.
 */
private val SUCCESS = Color(0xFF2E7D32)
private val WARNING = Color(0xFFB26A00)

/** Trusted (own identity or signer), valid but unknown or refused, or invalid. */
@Composable
private fun VerdictCard(value: VerifyResult) {
    // Used to resolve the refusal and failure reasons, which take a Context.
    val context = LocalContext.current
    // Each status gives a title, an optional detail and one colour used for both the title and the
    // card tint.
    val (title, detail, color) = when (value.status) {
        VerifyStatus.TRUSTED -> Triple(
            value.name?.let { stringResource(R.string.sign_verify_signed_by, it) } ?: stringResource(R.string.sign_verify_signed_by_known_key),
            null,
            SUCCESS,
        )
        // A VALID_UNKNOWN result with a signerName means the key matched a listed signer that was
        // not accepted; the refusal reason is shown, or a default when none is given.
        VerifyStatus.VALID_UNKNOWN -> if (value.signerName != null) {
            Triple(
                stringResource(R.string.sign_verify_untrusted_title),
                stringResource(
                    R.string.sign_verify_untrusted_detail,
                    value.signerName,
                    value.refusalReason?.resolve(context) ?: stringResource(R.string.sign_verify_untrusted_default_reason),
                ),
                WARNING,
            )
        } else {
            // Without a signer name the key is simply unknown, with no warning colour.
            Triple(stringResource(R.string.sign_verify_unknown_title), stringResource(R.string.sign_verify_unknown_detail), MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // For INVALID the given reason is shown, or a generic failure text when there is none.
        VerifyStatus.INVALID -> Triple(
            stringResource(R.string.sign_verify_invalid_title),
            value.reason?.resolve(context) ?: stringResource(R.string.sign_verify_failed),
            MaterialTheme.colorScheme.error,
        )
    }
    // The card background is the verdict colour at 12 percent opacity.
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.12f))) {
        Column(Modifier.padding(16.dp)) {
            Text(title, color = color, style = MaterialTheme.typography.titleMedium)
            detail?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}

/**
 * The label takes the remaining width by weight, which pushes the value to the end of the row.
 */
@Composable
private fun InfoRow(label: String, value: String) = Row(Modifier.fillMaxWidth()) {
    Text(label, Modifier.weight(1f), style = MaterialTheme.typography.labelMedium)
    Text(value, style = MaterialTheme.typography.bodyMedium)
}

/**
 * Shows the key fingerprint and asks for a name; save is disabled until the name has a non-blank
 * character, and addVerifiedSigner trims it and turns spaces into underscores.
 */
@Composable
private fun AddSignerDialog(fingerprint: String, onSave: (String) -> Unit, onDismiss: () -> Unit) {
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.sign_verify_add_signer)) },
        text = {
            Column {
                Text(fingerprint, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(stringResource(R.string.sign_signers_name)) })
            }
        },
        confirmButton = { TextButton(onClick = { onSave(name.value) }, enabled = name.value.isNotBlank()) { Text(stringResource(R.string.sign_signers_add)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    )
}

/**
 * Lists the trusted signers and drives their dialogs: import passes through a review screen,
 * export writes the allowed_signers text, delete acts on the vault directly, and paste and promote
 * go through the SignFlows helpers. The outcome of each is reported in note.
 */
@Composable
private fun SignersPage(vault: Vault) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val note = remember { mutableStateOf<String?>(null) }
    val toDelete = remember { mutableStateOf<StoredSigner?>(null) }
    val showPaste = remember { mutableStateOf(false) }
    val showSsh = remember { mutableStateOf(false) }
    val review = remember { mutableStateOf<SignerReview?>(null) }
    // The picked file is parsed and checked on the IO dispatcher; a failure puts the exception
    // message into the status instead of opening the review.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) scope.launch {
            try {
                review.value = withContext(Dispatchers.IO) { reviewSignerImport(context, uri, vault) }
            } catch (e: Exception) {
                setSignersStatus(note, context.getString(R.string.sign_signers_import_failed, e.message))
            }
        }
    }
    // The export text is built from the current signers when the save location comes back.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri: Uri? ->
        if (uri != null) scope.launch { exportSigners(vault, context, uri, allowedSignersText(vault.signers), note) }
    }
    // While a review is pending it replaces the whole page; importing or cancelling clears it and
    // the list returns.
    val pending = review.value
    if (pending != null) {
        ImportReview(pending, onImport = { chosen ->
            importReviewed(context, vault, chosen, note)
            review.value = null
        }, onDismiss = { review.value = null })
        return
    }
    SignersContent(vault, importLauncher, exportLauncher, note, toDelete, showPaste, showSsh)
    // Deleting removes the signer from the list and saves the vault at once, then closes the
    // dialog.
    toDelete.value?.let { signer ->
        AlertDialog(
            onDismissRequest = { toDelete.value = null },
            title = { Text(signer.name) },
            text = { Text(stringResource(R.string.sign_signers_delete_body)) },
            confirmButton = {
                TextButton(onClick = {
                    vault.signers.remove(signer)
                    vault.save()
                    toDelete.value = null
                }) { Text(stringResource(R.string.action_delete)) }
            },
            dismissButton = { TextButton(onClick = { toDelete.value = null }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
    // The dialog closes whatever the outcome; addPastedSigner reports it through the status.
    if (showPaste.value) PasteSignerDialog(onAdd = { name, line ->
        addPastedSigner(context, vault, name, line, note)
        showPaste.value = false
    }, onDismiss = { showPaste.value = false })
    if (showSsh.value) {
        // Only SSH Ed25519 and RSA recipients are listed, the two types promoteRecipient can turn
        // into signers; picking one promotes it and closes the dialog.
        val ssh = vault.recipients.filter { it.type == StoredRecipientType.SSH_ED25519 || it.type == StoredRecipientType.SSH_RSA }
        AlertDialog(
            onDismissRequest = { showSsh.value = false },
            title = { Text(stringResource(R.string.sign_signers_promote)) },
            text = {
                Column {
                    ssh.forEach { r ->
                        TextButton(onClick = {
                            promoteRecipient(context, vault, r, note)
                            showSsh.value = false
                        }) { Text(r.name) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { showSsh.value = false }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}

/**
 * Add is enabled once the key line is non-blank; the name may stay blank, and then only a full
 * allowed_signers line can be added.
 */
@Composable
private fun PasteSignerDialog(onAdd: (String, String) -> Unit, onDismiss: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val line = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.sign_signers_paste)) },
        text = {
            Column {
                Text(stringResource(R.string.sign_signers_paste_body))
                OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth().padding(top = 12.dp), label = { Text(stringResource(R.string.sign_signers_name)) }, singleLine = true)
                OutlinedTextField(line.value, { line.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text(stringResource(R.string.sign_signers_key_line)) })
            }
        },
        confirmButton = { TextButton(onClick = { onAdd(name.value, line.value) }, enabled = line.value.isNotBlank()) { Text(stringResource(R.string.sign_signers_add)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    )
}

/** Each parsed line with its check; accepted lines without a time limit start chosen. */
@Composable
private fun ImportReview(review: SignerReview, onImport: (List<SignerCheckResult>) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The review's items are cast to the list type this screen works with.
    @Suppress("UNCHECKED_CAST")
    val items = review.items as List<SignerCheckResult>
    // Keyed on review, so a new review resets the choice; indices, not items, are stored. With
    // items accepted, accepted with a time label, and refused, only index 0 starts ticked.
    val chosen = remember(review) { mutableStateListOf<Int>().apply { items.forEachIndexed { i, r -> if (r.isAccepted && r.timestampLabel == null) add(i) } } }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.sign_signers_import_title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.sign_signers_review_intro), color = MaterialTheme.colorScheme.onSurfaceVariant)
        // review.index is the count of non-comment lines that did not parse, from
        // reviewSignerImport.
        if (review.index > 0) {
            Text(pluralStringResource(R.plurals.signers_unreadable_lines, review.index, review.index), color = MaterialTheme.colorScheme.error)
        }
        items.forEachIndexed { i, r ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Entries that are not accepted cannot be ticked and are never preselected, so
                // they cannot be imported.
                Checkbox(
                    checked = i in chosen,
                    onCheckedChange = { on -> if (on) chosen.add(i) else chosen.remove(i) },
                    enabled = r.isAccepted,
                )
                Column {
                    Text(r.request.principals.joinToString(", "))
                    Text(
                        r.signer?.let { "${it.keyType} \u00b7 ${it.fingerprint()}" } ?: stringResource(R.string.sign_signers_unreadable_key),
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Only the first match is shown: a blocking status wins over a duplicate key,
                    // which wins over a time label.
                    when {
                        r.signerStatus != null -> Text(stringResource(R.string.sign_signers_review_blocked, r.signerStatus.resolve(context)), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                        r.hasDuplicateKey -> Text(stringResource(R.string.sign_signers_review_present), style = MaterialTheme.typography.bodySmall)
                        r.timestampLabel != null -> Text(r.timestampLabel.resolve(context), color = WARNING, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        // Indices are sorted so entries are imported in file order whatever order they were ticked
        // in: ticking 3 then 0 imports 0 then 3. Disabled while nothing is ticked.
        Button(onClick = { onImport(chosen.sorted().map { items[it] }) }, modifier = Modifier.fillMaxWidth(), enabled = chosen.isNotEmpty()) {
            Text(pluralStringResource(R.plurals.sign_signers_import_count, chosen.size, chosen.size))
        }
        OutlinedButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.action_cancel)) }
    }
}
