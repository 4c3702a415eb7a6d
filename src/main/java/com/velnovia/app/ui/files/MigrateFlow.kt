/*
 * Walks the user through re-encrypting chosen files to one ML-KEM identity, in three stages held
 * in remembered state. SETUP collects the target identity, the source files, an output folder and
 * an optional passphrase; WORKING shows progress; DONE lists the result for each file.
 * runMigration receives the state holders themselves rather than their current values, and the
 * view shown is whatever stage holds. Each picker launch sets vault.autoLockSuppressed to true,
 * and its callback sets it back to false.
 */
package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.velnovia.app.R
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.velnovia.app.vault.StoredIdentityType

private val chooseFilesLambda: @Composable RowScope.() -> Unit =
    { Text("Choose files…") }

private val chooseFolderLambda: @Composable RowScope.() -> Unit =
    { Text("Choose folder…") }

private val passphraseNoteLambda: @Composable () -> Unit =
    { Text("For any passphrase-encrypted files") }

private val cancelMigrateLambda: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

private val upgradeMoreLambda: @Composable RowScope.() -> Unit =
    { Text("Upgrade more") }

private val doneMigrateLambda: @Composable RowScope.() -> Unit =
    { Text("Done") }

/** Upgrade to quantum-safe: re-encrypt picked age files to an ML-KEM identity into a folder. */
@Composable
internal fun MigrateScreen(vault: Vault, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These are kept as MutableState objects, not delegated vars, so the holders themselves can be
    // passed to runMigration.
    val stage = remember { mutableStateOf(MigrateStage.SETUP) }
    val sourceUris = remember { mutableStateOf(emptyList<Uri>()) }
    val progress = remember { mutableStateOf(0) }
    val passphrase = remember { mutableStateOf("") }
    val results = remember { mutableStateOf(emptyList<MigrateItem>()) }
    var tree by remember { mutableStateOf<Uri?>(null) }
    var targetId by remember { mutableStateOf<String?>(null) }
    // Only identities of type MLKEM768X25519 can be chosen as the target, and this list is rebuilt
    // on every recomposition.
    val targets = vault.identities.filter { it.type == StoredIdentityType.MLKEM768X25519 }
    val pickFiles = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        vault.autoLockSuppressed = false
        // An empty result, as from a cancelled picker, keeps the earlier selection rather than
        // clearing it.
        if (uris.isNotEmpty()) sourceUris.value = uris
    }
    val pickFolder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri: Uri? ->
        vault.autoLockSuppressed = false
        // A cancelled folder picker likewise leaves the previous folder in place.
        if (uri != null) tree = uri
    }
    when (stage.value) {
        MigrateStage.SETUP -> {
            Text(stringResource(R.string.files_migrate_intro))
            Text(stringResource(R.string.files_migrate_section_identity), style = MaterialTheme.typography.titleSmall)
            if (targets.isEmpty()) Text(stringResource(R.string.files_migrate_no_identity))
            // The selection is stored by id, so tapping another row replaces it.
            targets.forEach { id -> ChoiceRow(id.name, targetId == id.id) { targetId = id.id } }
            Button({ vault.autoLockSuppressed = true; pickFiles.launch(arrayOf("*/*")) }, Modifier.fillMaxWidth(), content = chooseFilesLambda)
            Text(if (sourceUris.value.isEmpty()) stringResource(R.string.files_migrate_none_chosen)
                else stringResource(R.string.files_migrate_files_chosen, sourceUris.value.size))
            Button({ vault.autoLockSuppressed = true; pickFolder.launch(null) }, Modifier.fillMaxWidth(), content = chooseFolderLambda)
            if (tree != null) Text(stringResource(R.string.files_migrate_folder_chosen))
            OutlinedTextField(passphrase.value, { passphrase.value = it }, Modifier.fillMaxWidth(), label = passphraseNoteLambda,
                visualTransformation = PasswordVisualTransformation(), singleLine = true)
            // The target is resolved again from targetId on each recomposition; if the stored id
            // matches no listed identity, target is null and the upgrade button stays disabled.
            val target = targets.firstOrNull { it.id == targetId }
            val folder = tree
            Button({
                // Repeats the null checks so the captured values can be used as non-null below;
                // the enabled flag already blocks clicks in these cases.
                if (target == null || folder == null) return@Button
                // Progress and results are reset before switching to WORKING, so a second batch of
                // 3 files starts at 0 of 3 rather than at the old counts.
                progress.value = 0
                results.value = emptyList()
                stage.value = MigrateStage.WORKING
                // The coroutine belongs to this composable's remembered scope, so it is cancelled
                // if the screen leaves composition.
                scope.launch { runMigration(target, vault, sourceUris, progress, context, folder, passphrase, results, stage) }
            }, Modifier.fillMaxWidth(), enabled = target != null && folder != null && sourceUris.value.isNotEmpty()) {
                Text(stringResource(R.string.files_migrate_upgrade))
            }
            TextButton(onBack, content = cancelMigrateLambda)
        }
        MigrateStage.WORKING -> {
            // The total is the number of chosen files, so the text reads as items done out of that
            // count.
            Text(stringResource(R.string.files_migrate_progress, progress.value, sourceUris.value.size))
            CircularProgressIndicator()
        }
        MigrateStage.DONE -> {
            // Passes successes and total, for example 2 and 3 when two of three items succeeded.
            Text(stringResource(R.string.files_migrate_done, results.value.count { it.ok }, results.value.size))
            results.value.forEach { Text("${it.name}: ${it.detail}", style = MaterialTheme.typography.bodySmall) }
            // Clears the files and results but keeps the identity, folder and passphrase; with no
            // files chosen, the upgrade button stays disabled until new ones are picked.
            OutlinedButton({ sourceUris.value = emptyList(); results.value = emptyList(); stage.value = MigrateStage.SETUP }, Modifier.fillMaxWidth(),
                content = upgradeMoreLambda)
            // Resets the stage to SETUP before calling onBack.
            TextButton({ stage.value = MigrateStage.SETUP; onBack() }, content = doneMigrateLambda)
        }
    }
}
