/*
 * Handles files shared into the app: one composable encrypts the shared files, the other decrypts
 * one shared age file. Each keeps its stage, progress and names in remembered states and passes
 * those states to helpers from the Files screen, which write results back into them, while the UI
 * switches on the stage. The output place comes from a CreateDocument launcher. Auto-lock is
 * suppressed right before the launcher opens and lifted first thing in its callback. When a helper
 * leaves the stage at DONE, finished shows a toast with the saved name and calls onDone.
 */
package com.velnovia.app.ui.share

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.ui.files.ComposableSingletonsDecryptFlowKt
import com.velnovia.app.ui.files.DecryptStage
import com.velnovia.app.ui.files.EncryptStage
import com.velnovia.app.ui.files.RecipientPicker
import com.velnovia.app.ui.files.RecipientSelection
import com.velnovia.app.ui.files.SourceRef
import com.velnovia.app.ui.files.createOutputLambda
import com.velnovia.app.ui.files.decryptCreateOutput
import com.velnovia.app.ui.files.decryptOpenInput
import com.velnovia.app.ui.files.openInputLambda
import com.velnovia.app.ui.text.ChooseRecipientsLabel
import com.velnovia.app.ui.text.RecipientSummary
import com.velnovia.app.vault.FileEncryptor
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeIdentity
import kotlinx.coroutines.launch

/**
 * Shared files encrypted, as the Files screen does, to picked recipients or a passphrase into one
 * document the user picks (several files go into one bundle); the share then closes.
 */
@Composable
internal fun ShareEncryptFiles(vault: Vault, uris: List<Uri>, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stage = remember { mutableStateOf(EncryptStage.PICK) }
    val sources = remember { mutableStateOf(emptyList<SourceRef>()) }
    val error = remember { mutableStateOf("") }
    val phase = remember { mutableStateOf("") }
    val bytesDone = remember { mutableStateOf(0L) }
    val savedName = remember { mutableStateOf("") }
    var armor by remember { mutableStateOf(false) }
    var picking by remember { mutableStateOf(false) }
    // Remembered once, with scrypt off and no passphrase; the recipient picker edits this object.
    val selection = remember { RecipientSelection(false, "", null) }
    // Recomputed on each composition: a passphrase counts only when scrypt is chosen and the
    // passphrase is non-empty.
    val usePassphrase = selection.useScrypt && selection.passphrase.isNotEmpty()
    // Hands the shared URIs to openInputLambda along with the sources, stage and error states it
    // fills. Keyed on uris, so it reruns only when they change.
    LaunchedEffect(uris) { openInputLambda(uris, context, sources, stage, error) }
    // Runs when the document picker returns. Auto-lock suppression is lifted even when the user
    // cancels.
    val createOutput = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri: Uri? ->
        vault.autoLockSuppressed = false
        // On cancel, the stage is left as it was, so the form stays up.
        if (uri == null) return@rememberLauncherForActivityResult
        bytesDone.value = 0L
        stage.value = EncryptStage.WORKING
        scope.launch {
            // Recipients are built from the selection as it is when encryption starts. A usable
            // passphrase replaces them with an empty list.
            val recips = if (usePassphrase) emptyList() else selection.buildRecipients(vault)
            val pass = if (usePassphrase) selection.passphrase else null
            // The bundle flag is true when there is more than one source, matching the files.tar
            // name suggested before launch.
            createOutputLambda(pass, context, sources.value, uri, sources.value.size > 1, recips, null, armor, vault.scryptWorkFactor,
                phase, bytesDone, savedName, stage, error)
            // Only a run the helper left at DONE shows the toast and closes the share; any other
            // stage keeps the share open.
            if (stage.value == EncryptStage.DONE) finished(context, context.getString(R.string.files_encrypt_done, savedName.value), onDone)
        }
    }
    // The recipient picker takes over the whole view, and its callback only turns picking off.
    if (picking) {
        RecipientPicker(selection, vault) { picking = false }
        return
    }
    Text(stringResource(R.string.share_files_title), style = MaterialTheme.typography.titleMedium)
    // Until the sources are read, the names come from each URI's last path segment, or from the
    // whole URI when there is none.
    sources.value.map { it.name }.ifEmpty { uris.map { it.lastPathSegment ?: it.toString() } }
        .forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
    when (stage.value) {
        EncryptStage.MODE, EncryptStage.CONFIGURE -> {
            // The bundle note with the file count appears only in MODE.
            if (stage.value == EncryptStage.MODE) Text(stringResource(R.string.files_encrypt_bundle_note, sources.value.size))
            RecipientSummary(selection)
            TextButton({ picking = true }) { ChooseRecipientsLabel() }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Switch(armor, { armor = it })
                Text(stringResource(R.string.files_armor), Modifier.padding(start = 8.dp))
            }
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
            val mismatch = stringResource(R.string.files_passphrase_mismatch)
            // Enabled with a usable passphrase, or with scrypt off and at least one recipient.
            // Scrypt chosen with an empty passphrase leaves the button disabled.
            Button({
                error.value = ""
                // The passphrase must match its confirmation before the picker opens.
                if (usePassphrase && selection.passphrase != selection.passphraseConfirm) {
                    error.value = mismatch
                    return@Button
                }
                val picked = sources.value
                // Example: a single notes.txt with armor suggests notes.txt.age.asc. Two files
                // without armor suggest files.tar.age.
                val name = if (picked.size == 1) picked[0].name else "files.tar"
                // Set just before the picker opens and cleared in the launcher's callback.
                vault.autoLockSuppressed = true
                createOutput.launch(name + if (armor) ".age.asc" else ".age")
            }, Modifier.fillMaxWidth(), enabled = usePassphrase || (!selection.useScrypt && selection.selectedCount > 0)) {
                Text(stringResource(R.string.files_encrypt_action))
            }
        }
        EncryptStage.WORKING, EncryptStage.DONE -> {
            Text(stringResource(R.string.files_encrypting))
            // Progress shows the raw byte count as a plain number.
            Text(stringResource(R.string.files_progress_bytes, bytesDone.value.toString()), style = MaterialTheme.typography.bodySmall)
        }
        // The files are still being read, or could not be.
        EncryptStage.PICK -> if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
    }
    // Close is hidden only while WORKING.
    if (stage.value != EncryptStage.WORKING) TextButton(onDone) { Text(stringResource(R.string.share_close)) }
}

/**
 * A shared age file (binary or armored) decrypted, as the Files screen does: with the vault's
 * identities when one opens its header, else with its passphrase, into a document the user picks;
 * the share then closes.
 */
@Composable
internal fun ShareDecryptFile(vault: Vault, uri: Uri, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts at PROBING while the header is read.
    val stage = remember { mutableStateOf(DecryptStage.PROBING) }
    val source = remember { mutableStateOf<SourceRef?>(null) }
    val usePassphrase = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val bytesDone = remember { mutableStateOf(0L) }
    val originalName = remember { mutableStateOf("") }
    val verdict = remember { mutableStateOf("") }
    val savedName = remember { mutableStateOf("") }
    val savedDest = remember { mutableStateOf<Uri?>(null) }
    val isBundle = remember { mutableStateOf(false) }
    var passphrase by remember { mutableStateOf("") }
    val createOutput = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { dest: Uri? ->
        vault.autoLockSuppressed = false
        // Writing needs both a picked destination and a source that has already been read.
        val ref = source.value
        if (dest == null || ref == null) {
            // No place picked: back to the passphrase, or, opened by an identity, the share closes.
            if (usePassphrase.value) stage.value = DecryptStage.NEED_PASSPHRASE else onDone()
            return@rememberLauncherForActivityResult
        }
        bytesDone.value = 0L
        stage.value = DecryptStage.WORKING
        scope.launch {
            // Identities for which toAgeIdentity fails are left out. The rest go to the helper
            // together with copies of the full identity and signer lists.
            val ids = vault.identities.mapNotNull { runCatching { it.toAgeIdentity() }.getOrNull() }
            // Every state goes along, usePassphrase included, so the helper can write its results
            // and the next stage into them.
            decryptCreateOutput(dest, if (usePassphrase.value) passphrase else null, context, ref, ids, vault.identities.toList(),
                vault.signers.toList(), bytesDone, originalName, verdict, savedName, savedDest, isBundle, stage, error, usePassphrase)
            // As with encryption, only a DONE stage shows the toast and closes the share.
            if (stage.value == DecryptStage.DONE) finished(context, context.getString(R.string.files_decrypt_done, savedName.value), onDone)
        }
    }
    // Keyed on uri. decryptOpenInput gets the vault and the output launcher, together with the
    // source, usePassphrase, stage and error states it sets.
    LaunchedEffect(uri) { decryptOpenInput(vault, createOutput, context, uri, source, usePassphrase, stage, error) }
    Text(stringResource(R.string.share_decrypt_file_title), style = MaterialTheme.typography.titleMedium)
    Text(source.value?.name ?: uri.lastPathSegment ?: uri.toString(), style = MaterialTheme.typography.bodySmall)
    when (stage.value) {
        DecryptStage.PROBING -> Text(stringResource(R.string.files_reading_header))
        DecryptStage.NEED_PASSPHRASE -> {
            Text(stringResource(R.string.files_decrypt_no_identity), style = MaterialTheme.typography.bodySmall)
            // Typing clears any earlier error.
            OutlinedTextField(passphrase, { passphrase = it; error.value = null }, Modifier.fillMaxWidth(),
                label = ComposableSingletonsDecryptFlowKt.passphraseLabelLambda, visualTransformation = PasswordVisualTransformation(), singleLine = true)
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button({
                error.value = null
                vault.autoLockSuppressed = true
                // The suggested name comes from decryptedName of the source's name, or of "file"
                // when no name is known.
                createOutput.launch(FileEncryptor.decryptedName(source.value?.name ?: "file"))
            }, Modifier.fillMaxWidth(), enabled = passphrase.isNotEmpty(), content = ComposableSingletonsDecryptFlowKt.decryptButtonLambda)
        }
        DecryptStage.WORKING, DecryptStage.DONE -> {
            Text(stringResource(R.string.files_decrypting))
            Text(stringResource(R.string.files_progress_bytes, bytesDone.value.toString()), style = MaterialTheme.typography.bodySmall)
        }
        // The file could not be read as age.
        DecryptStage.PICK -> error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
    // Close is hidden only while WORKING.
    if (stage.value != DecryptStage.WORKING) TextButton(onDone) { Text(stringResource(R.string.share_close)) }
}

/** Says where the output went, and closes the share. */
private fun finished(context: android.content.Context, message: String, onDone: () -> Unit) {
    // The long toast is shown before onDone runs.
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    onDone()
}
