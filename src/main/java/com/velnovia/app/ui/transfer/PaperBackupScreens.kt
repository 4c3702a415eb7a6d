/*
 * Builds two screens for moving identities through paper: one writes a chosen identity into a PDF,
 * the other reads such a backup back into the vault. The backup screen builds the PDF on a
 * background dispatcher, optionally sealed with a confirmed passphrase, and writes it to a
 * location the user picks through the system document picker. The restore screen takes text from a
 * QR scan or typed input and moves through LockStep stages. Those stages run from input or scan,
 * to an optional passphrase step for sealed backups, to a preview, and end at done. Importing adds
 * only identities the vault does not already hold, then saves the vault.
 */
package com.velnovia.app.ui.transfer

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.hasIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.CheckboxRow
import unnamed.ErrorMessage
import unnamed.ErrorMessages
import unnamed.LockStep
import unnamed.LockViewModel
import unnamed.QrScan
import unnamed.buildPaperPdf
import unnamed.isSealedPaper
import unnamed.restorePaper

/** Saves [identity] as an A4 PDF paper backup, optionally protected with a passphrase. */
@Composable
fun PaperBackupScreen(model: LockViewModel, activity: ActivityContext, identity: StoredIdentity, onClose: () -> Unit) {
    // The activity is used as the Android Context for resources, PDF building and file output.
    val context = activity as Context
    val scope = rememberCoroutineScope()
    var protect by remember { mutableStateOf(true) }
    var passphrase by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var saved by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    val save = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri: Uri? ->
        if (uri == null) return@rememberLauncherForActivityResult
        busy = true
        scope.launch {
            try {
                // The passphrase is passed only while protection is on; otherwise the PDF is built
                // unprotected.
                val pdf = withContext(Dispatchers.Default) { buildPaperPdf(context, identity, if (protect) passphrase else null) }
                withContext(Dispatchers.IO) { SafIo.openOutput(context, uri).use { it.write(pdf) } }
                // On failure, saved keeps its earlier value while the error message replaces the
                // previous one.
                saved = true
                error = null
            } catch (e: Exception) {
                error = ErrorMessages.describeErrorText(context, e, R.string.identities_paper_error_save)
            }
            // Busy is cleared after both success and failure, which re-enables the save button.
            busy = false
        }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.identities_paper_title, identity.name), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.identities_paper_intro), style = MaterialTheme.typography.bodyMedium)
        // Turning protection off hides the passphrase fields but keeps what was typed in them.
        CheckboxRow(stringResource(R.string.identities_paper_protect), protect, { protect = !protect })
        if (protect) {
            OutlinedTextField(passphrase, { passphrase = it }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.identities_paper_passphrase)) }, visualTransformation = PasswordVisualTransformation(), singleLine = true)
            OutlinedTextField(confirm, { confirm = it }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.identities_paper_passphrase_confirm)) }, visualTransformation = PasswordVisualTransformation(), singleLine = true)
            // The mismatch note appears only once something is typed in the confirmation field.
            if (confirm.isNotEmpty() && confirm != passphrase) ErrorMessage(stringResource(R.string.identities_paper_mismatch), null)
        } else {
            Text(stringResource(R.string.identities_paper_unprotected_warning), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        // For example, with protection on, "abc" and "abc" enable saving while "abc" and "" do
        // not; with protection off, saving is enabled whatever the fields hold.
        val ready = !busy && (!protect || (passphrase.isNotEmpty() && passphrase == confirm))
        // The name is only a suggestion; the user can change it in the picker.
        Button({ save.launch("velnovia-paper-backup.pdf") }, Modifier.fillMaxWidth(), enabled = ready) {
            Text(stringResource(R.string.identities_paper_save))
        }
        if (saved) Text(stringResource(R.string.identities_paper_saved))
        error?.let { ErrorMessage(it, null) }
        OutlinedButton(onClose, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_close)) }
    }
}

/** Restores identities from a paper backup: scan its QR or type its text, then the passphrase if it has one. */
@Composable
fun PaperRestoreScreen(model: LockViewModel, activity: ActivityContext, onClose: () -> Unit) {
    val context = activity as Context
    val vault = model.vault
    // The restore flow starts at INPUT rather than SCAN, so the camera is used only on request.
    var step by remember { mutableStateOf(LockStep.INPUT) }
    var text by remember { mutableStateOf("") }
    var passphrase by remember { mutableStateOf("") }
    var found by remember { mutableStateOf<List<StoredIdentity>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    // Incrementing this counter restarts the scan effect after the camera permission is granted.
    var scanAttempt by remember { mutableStateOf(0) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) step = LockStep.INPUT else scanAttempt++
    }

    // StateUtils.handleScannedText: keep the text; a sealed backup asks for its passphrase first.
    fun handleText(input: String) {
        // The text is kept so the passphrase step can later restore from the same input.
        error = null
        text = input
        // A sealed backup is not opened yet; the passphrase step does that.
        if (isSealedPaper(input)) { step = LockStep.PASSPHRASE; return }
        found = restorePaper(context, input, null)
        // An unsealed backup that yields no identities stays on INPUT and shows an error.
        if (found.isEmpty()) {
            error = context.getString(R.string.identities_paper_error_no_key)
            step = LockStep.INPUT
        } else step = LockStep.PREVIEW
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.identities_paper_restore_title), style = MaterialTheme.typography.titleLarge)
        when (step) {
            LockStep.SCAN -> {
                // The effect is keyed on scanAttempt, so each permission grant runs the scan once
                // more.
                LaunchedEffect(scanAttempt) {
                    val scanned = withContext(Dispatchers.Default) { QrScan.scan(activity) { permission.launch(it) } }
                    // A null result with permission granted means the scan ended without text;
                    // without permission the screen stays on SCAN until the permission result
                    // arrives.
                    if (scanned != null) handleText(scanned) else if (QrScan.hasPermission(activity)) step = LockStep.INPUT
                }
                Text(stringResource(R.string.identities_transfer_scanning))
                OutlinedButton({ step = LockStep.INPUT }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_cancel)) }
            }
            LockStep.INPUT -> {
                Button({ step = LockStep.SCAN }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_paper_scan)) }
                OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.identities_paper_text_label)) }, minLines = 3)
                OutlinedButton({ handleText(text) }, Modifier.fillMaxWidth(), enabled = text.isNotBlank()) {
                    Text(stringResource(R.string.identities_transfer_continue))
                }
            }
            LockStep.PASSPHRASE -> {
                OutlinedTextField(passphrase, { passphrase = it }, Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.identities_paper_passphrase)) }, visualTransformation = PasswordVisualTransformation(), singleLine = true)
                Button({
                    try {
                        // The restore uses the text stored by handleText together with the typed
                        // passphrase.
                        found = restorePaper(context, text, passphrase)
                        error = null
                        // When nothing is found or the restore throws, the step stays PASSPHRASE
                        // so another passphrase can be tried.
                        if (found.isEmpty()) error = context.getString(R.string.identities_paper_error_no_key) else step = LockStep.PREVIEW
                    } catch (e: Exception) {
                        error = ErrorMessages.describeErrorText(context, e, R.string.identities_paper_error_restore)
                    }
                }, Modifier.fillMaxWidth(), enabled = passphrase.isNotEmpty()) { Text(stringResource(R.string.identities_paper_unlock)) }
            }
            LockStep.PREVIEW -> {
                // Each found identity is listed, and those already in the vault are marked,
                // because the import skips them.
                for (identity in found) {
                    Text(identity.name + " \u2014 " + identity.type.name, style = MaterialTheme.typography.bodyMedium)
                    if (hasIdentity(vault, identity)) Text(stringResource(R.string.identities_transfer_already_here), style = MaterialTheme.typography.bodySmall)
                }
                Button({
                    // Skipping identities already present keeps the import from adding duplicates;
                    // the vault is saved once after all additions.
                    found.filterNot { hasIdentity(vault, it) }.forEach { vault.identities.add(it) }
                    vault.save()
                    step = LockStep.DONE
                }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_import)) }
            }
            LockStep.DONE -> {
                Text(stringResource(R.string.identities_paper_restored))
                Button(onClose, Modifier.fillMaxWidth()) { Text(stringResource(R.string.identities_transfer_done)) }
            }
        }
        // The error sits below every step, so messages from input, scanning and unlocking all
        // appear in the same place.
        error?.let { ErrorMessage(it, null) }
    }
}
