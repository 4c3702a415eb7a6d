package com.velnovia.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import unnamed.AppPasswordKeys

/**
 * Asks for the app secret that will unlock the vault: a PIN or a password, typed twice. Create
 * is enabled once the secret meets the policy and the confirmation matches; [onCreate] gets the
 * secret and its kind ("pin" or "password").
 */
@Composable
fun CreateSecretDialog(onCreate: (String, String) -> Unit, onDismiss: () -> Unit) {
    var kind by remember { mutableStateOf("password") }
    var secret by remember { mutableStateOf("") }
    var confirmation by remember { mutableStateOf("") }
    val isPin = kind == "pin"
    // A mismatch is shown only once something has been typed into the confirmation.
    val isMismatch = confirmation.isNotEmpty() && secret != confirmation
    val error = if (secret.isEmpty()) null else AppPasswordKeys.validationMessage(LocalContext.current, secret, kind)
    val canCreate = secret.isNotEmpty() && error == null && secret == confirmation

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onCreate(secret, kind) }, enabled = canCreate, content = VaultGateComposableSingletons.createVaultButton)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = VaultGateComposableSingletons.cancelButton) },
        title = { Text(stringResource(R.string.app_create_secret_title)) },
        text = { CreateSecretContent(isPin, error, isMismatch, kind, { kind = it }, secret, { secret = it }, confirmation, { confirmation = it }) },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateSecretContent(
    isPin: Boolean,
    error: String?,
    isMismatch: Boolean,
    kind: String,
    onKind: (String) -> Unit,
    secret: String,
    onSecret: (String) -> Unit,
    confirmation: String,
    onConfirmation: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val view = LocalView.current
    val keyboard = LocalSoftwareKeyboardController.current
    val keyboardOptions = KeyboardOptions(keyboardType = if (isPin) KeyboardType.NumberPassword else KeyboardType.Password)
    Column {
        Text(stringResource(R.string.app_create_secret_body), style = MaterialTheme.typography.bodyMedium)

        // The choice between a password and a PIN, shown as one row of two buttons.
        Text(stringResource(R.string.app_secret_type), Modifier.padding(top = 12.dp), style = MaterialTheme.typography.labelLarge)
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
            val options = listOf("password", "pin")
            options.forEachIndexed { index, option ->
                SegmentedButton(
                    selected = kind == option,
                    onClick = { onKind(option) },
                    shape = SegmentedButtonDefaults.itemShape(index, options.size),
                    label = { Text(secretKindLabel(option)) },
                )
            }
        }

        OutlinedTextField(
            value = secret,
            onValueChange = onSecret,
            modifier = Modifier.padding(top = 8.dp).focusRequester(focusRequester),
            label = { Text(secretKindLabel(kind)) },
            supportingText = error?.let { { Text(it) } },
            isError = error != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = keyboardOptions,
            singleLine = true,
        )
        LaunchedEffect(view, keyboard) { requestFocusAndShowKeyboard(view, focusRequester, keyboard) }

        OutlinedTextField(
            value = confirmation,
            onValueChange = onConfirmation,
            modifier = Modifier.padding(top = 8.dp),
            label = VaultGateComposableSingletons.confirmButton,
            isError = isMismatch,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = keyboardOptions,
            singleLine = true,
        )
        if (isMismatch) {
            Text(stringResource(R.string.app_secret_mismatch), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun secretKindLabel(kind: String): String = stringResource(if (kind == "pin") R.string.app_pin else R.string.app_password)
