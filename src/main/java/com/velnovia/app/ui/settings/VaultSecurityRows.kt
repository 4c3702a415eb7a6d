/*
 * Builds the security part of the settings screen from a LockViewModel: summaries and buttons for
 * the app secret and the duress secret, a radio list of lock modes, and Reset. Buttons only set
 * the single dialog state, and the when at the end composes the matching dialog from it. Each
 * confirm closes the dialog first and then launches the matching view-model call in
 * viewModelScope, so the work goes on after the dialog leaves composition. Whether each secret
 * exists is read from the vault's files on every composition, and reading model.busy ties those
 * reads to the view model's activity.
 */
package com.velnovia.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.velnovia.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.AppPasswordKeys
import unnamed.AuthMode
import unnamed.LockViewModel
import unnamed.applyLockMode
import unnamed.changeAppSecret
import unnamed.enrollDuress
import unnamed.runVaultAction

/**
 * Label lambdas come from the settings screen's singleton holder under this alias.
 */
private typealias Labels = `ComposableSingletons$SettingsScreenKt`

/** Which secret dialog is open. */
private enum class SecretDialog { NONE, SET, CHANGE, DURESS, REMOVE, REMOVE_DURESS, RESET }

/** The lock modes offered, in the order shown. */
private val lockModes = listOf(
    AuthMode.OFF to R.string.settings_lock_app_secret,
    AuthMode.DEVICE_CREDENTIAL to R.string.settings_lock_device_credential,
    AuthMode.BIOMETRIC to R.string.settings_lock_biometric,
    AuthMode.BIOMETRIC_ONLY to R.string.settings_lock_biometric_only,
)

/**
 * Settings rows for the vault's secrets and lock: the app PIN or password (set, change, remove),
 * the duress PIN or password (set, change, remove), how the vault unlocks, and Reset.
 */
@Composable
internal fun VaultSecurityRows(model: LockViewModel, activity: ActivityContext) {
    val vault = model.vault
    // Only one dialog can be open at a time; NONE means no dialog is open.
    var dialog by remember { mutableStateOf(SecretDialog.NONE) }
    // Re-read with every answer of the view model: the files change under its actions.
    model.busy.value
    // Both checks hit the file system on every recomposition, so the rows follow the files rather
    // than a cached flag.
    val hasSecret = vault.passwordKeyBlobExists()
    val hasDuress = vault.duressKeyFile().exists()
    // Any credential type other than "pin" gets the password wording.
    val pin = model.credentialType.value == "pin"
    val mode = model.unlockMode.value
    // Wraps viewModelScope.launch, so each action below outlives its closed dialog and this
    // composable.
    fun launch(block: suspend () -> Unit) {
        model.viewModelScope.launch { block() }
    }

    // The error from the view model shows above the rows for as long as the model holds it.
    model.errorMessage.value?.let { Text(it, Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error) }

    SectionTitle(R.string.settings_section_app_secret)
    Text(
        if (hasSecret) stringResource(R.string.settings_app_secret_set, stringResource(if (pin) R.string.settings_kind_pin else R.string.settings_kind_password))
        else stringResource(R.string.settings_app_secret_none),
        style = MaterialTheme.typography.bodySmall,
    )
    Row {
        // With no secret, only Set shows. Once a secret is set, Change opens the entry dialog that
        // asks for the current secret.
        if (!hasSecret) TextButton(onClick = { dialog = SecretDialog.SET }, content = Labels.`getLambda$825539322`())
        else {
            TextButton(onClick = { dialog = SecretDialog.CHANGE }, content = Labels.`getLambda$-211865150`())
            // The app secret is the only lock in its own mode; another mode must be on to drop it.
            if (mode != AuthMode.OFF) TextButton(onClick = { dialog = SecretDialog.REMOVE }, content = Labels.`getLambda$276069163`())
        }
    }

    SectionTitle(R.string.settings_section_duress)
    Text(stringResource(if (hasDuress) R.string.settings_duress_set else R.string.settings_duress_summary), style = MaterialTheme.typography.bodySmall)
    Row {
        // Both duress buttons open the same DURESS dialog, so changing the duress secret never
        // asks for the old one.
        if (!hasDuress) TextButton(onClick = { dialog = SecretDialog.DURESS }, content = Labels.`getLambda$-1587005738`())
        else {
            TextButton(onClick = { dialog = SecretDialog.DURESS }, content = Labels.`getLambda$-97294946`())
            TextButton(onClick = { dialog = SecretDialog.REMOVE_DURESS }, content = Labels.`getLambda$-2046740985`())
        }
    }

    SectionTitle(R.string.settings_section_lock_mode)
    for ((option, label) in lockModes) {
        // The whole row is the click target. Choosing a mode launches applyLockMode with the
        // activity, and the radio follows only once unlockMode changes.
        Row(
            Modifier.fillMaxWidth().selectable(mode == option, role = Role.RadioButton) { launch { model.applyLockMode(activity, option) } },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick = null leaves the radio passive, so taps go to the row's selectable.
            RadioButton(selected = mode == option, onClick = null)
            Text(stringResource(label), Modifier.padding(start = 8.dp))
        }
    }

    SectionTitle(R.string.settings_section_reset)
    Button(onClick = { dialog = SecretDialog.RESET }, content = Labels.`getLambda$39663114`())

    // Shared dismiss action for every dialog below.
    val close = { dialog = SecretDialog.NONE }
    when (dialog) {
        SecretDialog.NONE -> Unit
        // SET and CHANGE share one dialog, and both let the user pick PIN or password. Only CHANGE
        // asks for the current secret. Example: SET passes null as current to changeAppSecret.
        SecretDialog.SET, SecretDialog.CHANGE -> SecretEntryDialog(
            askCurrent = dialog == SecretDialog.CHANGE,
            fixedKind = null,
            confirmLabel = stringResource(R.string.settings_save_secret),
            onDismiss = close,
        ) { current, secret, kind ->
            close()
            launch { model.changeAppSecret(current, secret, kind) }
        }
        // The duress secret's kind is fixed to the app secret's credential type. No PIN/password
        // choice is shown, and the kind handed back is ignored.
        SecretDialog.DURESS -> SecretEntryDialog(
            askCurrent = false,
            fixedKind = model.credentialType.value,
            confirmLabel = stringResource(if (pin) R.string.settings_set_duress_button_pin else R.string.settings_set_duress_button_password),
            onDismiss = close,
        ) { _, secret, _ ->
            close()
            launch { model.enrollDuress(secret) }
        }
        // The body text depends on duressMode. The confirm label reuses the lambda of the Remove
        // button that opened this dialog, and confirming runs vault action 3.
        SecretDialog.REMOVE -> ConfirmDialog(
            // In the duress vault the text says what removing means there (SettingsLambda kind 1).
            if (model.duressMode.value) stringResource(if (pin) R.string.settings_remove_body_duress_pin else R.string.settings_remove_body_duress_password)
            else stringResource(R.string.settings_remove_body),
            Labels.`getLambda$276069163`(), close) {
            close()
            launch { model.runVaultAction(3) }
        }
        // Removing the duress secret runs vault action 2. Its body text is the same one that
        // REMOVE shows in the duress vault.
        SecretDialog.REMOVE_DURESS -> ConfirmDialog(
            stringResource(if (pin) R.string.settings_remove_body_duress_pin else R.string.settings_remove_body_duress_password),
            Labels.`getLambda$-2046740985`(), close,
        ) {
            close()
            launch { model.runVaultAction(2) }
        }
        SecretDialog.RESET -> AlertDialog(
            onDismissRequest = close,
            title = Labels.`getLambda$1858591278`(),
            text = Labels.`getLambda$1780601007`(),
            confirmButton = {
                TextButton(onClick = {
                    close()
                    launch {
                        // reset runs on the IO dispatcher. refreshState follows only after it
                        // returns, back on the scope's own dispatcher.
                        withContext(Dispatchers.IO) { vault.reset() }
                        model.refreshState()
                    }
                }, content = Labels.`getLambda$-75403225`())
            },
            dismissButton = { TextButton(onClick = close, content = Labels.`getLambda$-231383767`()) },
        )
    }
}

/** "Remove?" with [body], and [confirm] doing it. */
@Composable
private fun ConfirmDialog(body: String, confirmLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit, onDismiss: () -> Unit, confirm: () -> Unit) {
    // Fixed title, with the caller's body and confirm label and the shared cancel label. Tapping
    // outside does the same as cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.settings_remove_title)) },
        text = { Text(body) },
        confirmButton = { TextButton(onClick = confirm, content = confirmLabel) },
        dismissButton = { TextButton(onClick = onDismiss, content = Labels.`getLambda$1594989077`()) },
    )
}

/**
 * A new PIN or password typed twice, of a chosen kind (or [fixedKind]); with [askCurrent], the
 * current one first. [onDone] gets the current secret (or null), the new one and its kind.
 */
@Composable
private fun SecretEntryDialog(
    askCurrent: Boolean,
    fixedKind: String?,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onDone: (CharArray?, CharArray, String) -> Unit,
) {
    // remember has no key, so the chosen kind and the typed texts last only while this dialog
    // stays composed; closing it drops them. The kind starts from fixedKind, or from password when
    // none is fixed.
    var kind by remember { mutableStateOf(fixedKind ?: "password") }
    var current by remember { mutableStateOf("") }
    var secret by remember { mutableStateOf("") }
    var confirmation by remember { mutableStateOf("") }
    val context = androidx.compose.ui.platform.LocalContext.current
    // Validation waits for the first character, and a null message counts as valid for the chosen
    // kind.
    val error = if (secret.isEmpty()) null else AppPasswordKeys.validationMessage(context, secret, kind)
    // Example: a new secret of "1234" with "123" in the confirmation is not ready. With
    // askCurrent, an empty current field also keeps it from being ready.
    val ready = secret.isNotEmpty() && error == null && secret == confirmation && (!askCurrent || current.isNotEmpty())
    // A PIN gets the numeric password keyboard for both of the new fields.
    val keyboard = KeyboardOptions(keyboardType = if (kind == "pin") KeyboardType.NumberPassword else KeyboardType.Password)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onDone(if (askCurrent) current.toCharArray() else null, secret.toCharArray(), kind) }, enabled = ready) {
                Text(confirmLabel)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = Labels.`getLambda$1594989077`()) },
        text = {
            Column {
                // The current field always uses the text password keyboard, whatever kind is
                // chosen for the new secret.
                if (askCurrent) SecretField(current, { current = it }, { Text(stringResource(R.string.settings_current_secret)) }, KeyboardOptions(keyboardType = KeyboardType.Password))
                // The PIN/password choice shows only when the caller leaves the kind open.
                if (fixedKind == null) {
                    for (option in listOf("password", "pin")) {
                        Row(Modifier.selectable(kind == option, role = Role.RadioButton) { kind = option }, verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = kind == option, onClick = null)
                            Text(stringResource(if (option == "pin") R.string.app_pin else R.string.app_password), Modifier.padding(start = 8.dp))
                        }
                    }
                }
                SecretField(secret, { secret = it }, { Text(stringResource(R.string.settings_new_secret)) }, keyboard)
                error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                SecretField(confirmation, { confirmation = it }, Labels.`getLambda$-1434448158`(), keyboard)
                // The mismatch note waits until something is typed in the confirmation field.
                if (confirmation.isNotEmpty() && confirmation != secret) {
                    Text(stringResource(R.string.app_secret_mismatch), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
    )
}

@Composable
private fun SecretField(value: String, onChange: (String) -> Unit, label: @Composable () -> Unit, keyboard: KeyboardOptions) {
    // Masked, single-line field with top padding, shared by all three secret inputs.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.padding(top = 8.dp),
        label = label,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = keyboard,
        singleLine = true,
    )
}
