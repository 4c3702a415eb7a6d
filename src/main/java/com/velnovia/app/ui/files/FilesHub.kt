package com.velnovia.app.ui.files

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import com.velnovia.app.vault.FileEncryptor
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeIdentity
import kotlinx.coroutines.launch
import com.velnovia.app.signing.FileSigner
import unnamed.ActivityContext
import unnamed.IdentitySigner
import unnamed.LockViewModel

/** The Files section: a hub, then encrypt picked files into one document or decrypt an age file. */
@Composable
fun FilesScreen(model: LockViewModel, activity: ActivityContext) {
    var mode by remember { mutableStateOf(FilesMode.HOME) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (mode) {
            FilesMode.ENCRYPT -> EncryptFlow(model.vault, activity) { mode = FilesMode.HOME }
            FilesMode.DECRYPT -> DecryptFlow(model.vault) { mode = FilesMode.HOME }
            FilesMode.INSPECT -> InspectScreen(model.vault) { mode = FilesMode.HOME }
            FilesMode.MIGRATE -> MigrateScreen(model.vault) { mode = FilesMode.HOME }
            else -> {
                Text(stringResource(R.string.files_title), style = MaterialTheme.typography.titleLarge)
                Button({ mode = FilesMode.ENCRYPT }, Modifier.fillMaxWidth(), content = `ComposableSingletons$FilesScreenKt`.`lambda$182130587`)
                Button({ mode = FilesMode.DECRYPT }, Modifier.fillMaxWidth(), content = `ComposableSingletons$FilesScreenKt`.`lambda$_529010983`)
                Button({ mode = FilesMode.INSPECT }, Modifier.fillMaxWidth(), content = `ComposableSingletons$FilesScreenKt`.`lambda$53597358`)
                Button({ mode = FilesMode.MIGRATE }, Modifier.fillMaxWidth(), content = `ComposableSingletons$FilesScreenKt`.`lambda$_1046058793`)
            }
        }
    }
}

@Composable
private fun EncryptFlow(vault: Vault, activity: ActivityContext, onBack: () -> Unit) {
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
    val selection = remember { RecipientSelection(false, "", null) }
    var outputMode by remember { mutableStateOf(OutputMode.BUNDLE) }
    var signWith by remember { mutableStateOf<String?>(null) }
    val fileIndex = remember { mutableStateOf(0) }
    val results = remember { mutableStateOf(emptyList<EncryptResult>()) }
    val folderError = remember { mutableStateOf<String?>(null) }
    val signable = vault.identities.filter { it.type in IdentitySigner.allSigningTypes }
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        vault.autoLockSuppressed = false
        if (uris.isNotEmpty()) scope.launch { error.value = ""; openInputLambda(uris, context, sources, stage, error) }
    }
    val usePassphrase = selection.useScrypt && selection.passphrase.isNotEmpty()
    // A passphrase file holds only its scrypt stanza, so it is never signed.
    fun signChoice(): SignChoice? =
        if (usePassphrase) null else signable.firstOrNull { it.id == signWith }?.let { SignChoice(it, FileSigner(IdentitySigner(activity))) }
    val createOutput = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri: Uri? ->
        vault.autoLockSuppressed = false
        if (uri == null) return@rememberLauncherForActivityResult
        bytesDone.value = 0L
        stage.value = EncryptStage.WORKING
        scope.launch {
            val recips = if (usePassphrase) emptyList() else selection.buildRecipients(vault)
            val pass = if (usePassphrase) selection.passphrase else null
            createOutputLambda(pass, context, sources.value, uri, sources.value.size > 1, recips, signChoice(), armor, vault.scryptWorkFactor,
                phase, bytesDone, savedName, stage, error)
        }
    }
    val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { tree: Uri? ->
        vault.autoLockSuppressed = false
        if (tree == null) return@rememberLauncherForActivityResult
        bytesDone.value = 0L
        results.value = emptyList()
        folderError.value = null
        stage.value = EncryptStage.WORKING
        scope.launch {
            val recips = if (usePassphrase) emptyList() else selection.buildRecipients(vault)
            val pass = if (usePassphrase) selection.passphrase else null
            encryptFolderWork(pass, context, sources.value, tree, recips, signChoice(), armor, vault.scryptWorkFactor,
                phase, fileIndex, bytesDone, results, stage, folderError)
            folderError.value?.let { error.value = it }
        }
    }
    if (picking) {
        RecipientPicker(selection, vault) { picking = false }
        return
    }
    when (stage.value) {
        EncryptStage.PICK -> {
            Text(stringResource(R.string.files_encrypt_pick_intro))
            Button({ vault.autoLockSuppressed = true; pickFiles.launch(arrayOf("*/*")) }, Modifier.fillMaxWidth(),
                content = `ComposableSingletons$EncryptFlowKt`.`lambda$_1747300335`)
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
            TextButton(onBack, content = `ComposableSingletons$EncryptFlowKt`.`lambda$100343268`)
        }
        EncryptStage.MODE -> {
            Text(stringResource(R.string.files_encrypt_bundle_note, sources.value.size))
            Button({ outputMode = OutputMode.BUNDLE; stage.value = EncryptStage.CONFIGURE }, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.files_output_bundle))
            }
            OutlinedButton({ outputMode = OutputMode.SEPARATE; stage.value = EncryptStage.CONFIGURE }, Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.files_output_separate))
            }
            TextButton({ stage.value = EncryptStage.PICK }, content = `ComposableSingletons$EncryptFlowKt`.`lambda$1224640603`)
        }
        EncryptStage.CONFIGURE -> {
            sources.value.forEach { Text(it.name, style = MaterialTheme.typography.bodyMedium) }
            TextButton({ stage.value = EncryptStage.PICK }, content = `ComposableSingletons$EncryptFlowKt`.`lambda$_637908680`)
            Text(stringResource(R.string.files_section_recipients), style = MaterialTheme.typography.titleSmall)
            val count = selection.selectedCount
            Text(when {
                usePassphrase -> stringResource(R.string.files_passphrase_only_scrypt)
                count > 0 -> stringResource(R.string.files_recipients_count, count)
                else -> stringResource(R.string.files_recipients_none)
            })
            TextButton({ picking = true }) { Text(stringResource(R.string.files_choose_recipients)) }
            Row(Modifier.fillMaxWidth().toggleable(armor, onValueChange = { armor = it }), verticalAlignment = Alignment.CenterVertically) {
                Switch(armor, null)
                Text(stringResource(R.string.files_armor), Modifier.padding(start = 8.dp))
            }
            if (!usePassphrase && signable.isNotEmpty()) {
                Text(stringResource(R.string.files_section_signing), style = MaterialTheme.typography.titleSmall)
                ChoiceRow(stringResource(R.string.files_sign_none), signWith == null) { signWith = null }
                signable.forEach { id -> ChoiceRow(stringResource(R.string.files_sign_as, id.name), signWith == id.id) { signWith = id.id } }
            }
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
            val mismatch = stringResource(R.string.files_passphrase_mismatch)
            Button({
                error.value = ""
                if (usePassphrase && selection.passphrase != selection.passphraseConfirm) {
                    error.value = mismatch
                    return@Button
                }
                val picked = sources.value
                if (outputMode == OutputMode.SEPARATE) {
                    vault.autoLockSuppressed = true
                    pickFolder.launch(null)
                    return@Button
                }
                val name = if (picked.size == 1) picked[0].name else "files.tar"
                vault.autoLockSuppressed = true
                createOutput.launch(name + if (armor) ".age.asc" else ".age")
            }, Modifier.fillMaxWidth(), enabled = usePassphrase || (!selection.useScrypt && count > 0)) {
                Text(stringResource(R.string.files_encrypt_action))
            }
            TextButton(onBack, content = `ComposableSingletons$EncryptFlowKt`.`lambda$522044764`)
        }
        EncryptStage.WORKING -> {
            Text(stringResource(R.string.files_encrypting))
            if (outputMode == OutputMode.SEPARATE && sources.value.size > 1) {
                Text(stringResource(R.string.files_encrypt_file_of, fileIndex.value + 1, sources.value.size, phase.value))
            }
            CircularProgressIndicator()
            Text(stringResource(R.string.files_progress_bytes, bytesDone.value.toString()), style = MaterialTheme.typography.bodySmall)
        }
        EncryptStage.DONE -> {
            if (outputMode == OutputMode.SEPARATE) {
                Text(stringResource(R.string.files_encrypt_folder_done, results.value.count { it.ok }, results.value.size))
                results.value.forEach { Text("${it.name}: ${it.detail}", style = MaterialTheme.typography.bodySmall) }
            } else {
                Text(stringResource(R.string.files_encrypt_done, savedName.value))
            }
            OutlinedButton({
                sources.value = emptyList(); selection.clear(); error.value = ""; results.value = emptyList(); outputMode = OutputMode.BUNDLE
                stage.value = EncryptStage.PICK
            }, Modifier.fillMaxWidth(), content = `ComposableSingletons$EncryptFlowKt`.`lambda$1647811147`)
            TextButton(onBack, content = `ComposableSingletons$EncryptFlowKt`.`lambda$_100957815`)
        }
    }
}

@Composable
private fun DecryptFlow(vault: Vault, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stage = remember { mutableStateOf(DecryptStage.PICK) }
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
    val extractResult = remember { mutableStateOf<String?>(null) }
    val extracting = remember { mutableStateOf(false) }
    val pickExtractFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { tree: Uri? ->
        vault.autoLockSuppressed = false
        val src = savedDest.value
        if (tree == null || src == null) return@rememberLauncherForActivityResult
        extracting.value = true
        extractResult.value = null
        scope.launch { runExtract(context, src, tree, extractResult, extracting) }
    }
    val createOutput = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { dest: Uri? ->
        vault.autoLockSuppressed = false
        val ref = source.value
        if (dest == null || ref == null) {
            stage.value = if (usePassphrase.value) DecryptStage.NEED_PASSPHRASE else DecryptStage.PICK
            return@rememberLauncherForActivityResult
        }
        bytesDone.value = 0L
        stage.value = DecryptStage.WORKING
        scope.launch {
            val ids = vault.identities.mapNotNull { runCatching { it.toAgeIdentity() }.getOrNull() }
            decryptCreateOutput(dest, if (usePassphrase.value) passphrase else null, context, ref, ids, vault.identities.toList(),
                vault.signers.toList(), bytesDone, originalName, verdict, savedName, savedDest, isBundle, stage, error, usePassphrase)
        }
    }
    val pickInput = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        vault.autoLockSuppressed = false
        if (uri == null) return@rememberLauncherForActivityResult
        error.value = null
        usePassphrase.value = false
        stage.value = DecryptStage.PROBING
        scope.launch { decryptOpenInput(vault, createOutput, context, uri, source, usePassphrase, stage, error) }
    }
    when (stage.value) {
        DecryptStage.PICK -> {
            Text(stringResource(R.string.files_decrypt_pick_intro))
            Button({ vault.autoLockSuppressed = true; pickInput.launch(arrayOf("*/*")) }, Modifier.fillMaxWidth(),
                content = ComposableSingletonsDecryptFlowKt.pickFileButtonLambda)
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            TextButton(onBack, content = ComposableSingletonsDecryptFlowKt.cancelLambda)
        }
        DecryptStage.PROBING -> {
            // No spinner: this stage stays up while the save picker is open.
            Text(stringResource(R.string.files_reading_header))
        }
        DecryptStage.NEED_PASSPHRASE -> {
            source.value?.let { Text(it.name, style = MaterialTheme.typography.titleSmall) }
            Text(stringResource(R.string.files_decrypt_no_identity), style = MaterialTheme.typography.bodySmall)
            OutlinedTextField(passphrase, { passphrase = it; error.value = null }, Modifier.fillMaxWidth(),
                label = ComposableSingletonsDecryptFlowKt.passphraseLabelLambda, visualTransformation = PasswordVisualTransformation(), singleLine = true)
            error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button({
                error.value = null
                vault.autoLockSuppressed = true
                createOutput.launch(FileEncryptor.decryptedName(source.value?.name ?: "file"))
            }, Modifier.fillMaxWidth(), enabled = passphrase.isNotEmpty(), content = ComposableSingletonsDecryptFlowKt.decryptButtonLambda)
            TextButton({ passphrase = ""; error.value = null; stage.value = DecryptStage.PICK }, content = ComposableSingletonsDecryptFlowKt.cancelDecryptLambda)
        }
        DecryptStage.WORKING -> {
            Text(stringResource(R.string.files_decrypting))
            CircularProgressIndicator()
            Text(stringResource(R.string.files_progress_bytes, bytesDone.value.toString()), style = MaterialTheme.typography.bodySmall)
        }
        DecryptStage.DONE -> {
            Text(stringResource(R.string.files_decrypt_done, savedName.value))
            if (verdict.value.isNotEmpty()) Text(verdict.value)
            if (isBundle.value) {
                Text(stringResource(R.string.files_decrypt_bundle), style = MaterialTheme.typography.bodySmall)
                if (extracting.value) Text(stringResource(R.string.files_decrypt_extracting))
                else Button({ vault.autoLockSuppressed = true; pickExtractFolder.launch(null) }, Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.files_decrypt_extract))
                }
                extractResult.value?.let { Text(it) }
            }
            OutlinedButton({
                passphrase = ""; error.value = null; source.value = null; extractResult.value = null; stage.value = DecryptStage.PICK
            }, Modifier.fillMaxWidth(), content = ComposableSingletonsDecryptFlowKt.decryptAnotherLambda)
            TextButton(onBack, content = ComposableSingletonsDecryptFlowKt.doneLambda)
        }
    }
}

/** A radio row: the whole row selects. */
@Composable
internal fun ChoiceRow(label: String, selected: Boolean, onSelect: () -> Unit) {
    Row(Modifier.fillMaxWidth().selectable(selected, onClick = onSelect), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected, null)
        Text(label, Modifier.padding(start = 8.dp))
    }
}
