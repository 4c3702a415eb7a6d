/*
 * Routes text or files shared into the app to an encrypt or decrypt flow, and shows the vault
 * unlock gate instead until the vault is unlocked. A remembered mode starts at DETECTING and stays
 * there, with a busy indicator on screen, until detectShareMode sets it; detection is keyed on the
 * share target. The text flows finish in ShareResult, where the copy, share-on and close actions
 * call onDone and the replace action calls onReplace, which is offered only when the share was
 * forwarded. Working flags, results and errors live in Compose MutableStates that the launched
 * coroutines and the shared helpers write to.
 */
package com.velnovia.app.ui.share

import com.velnovia.app.ui.text.RecipientSummary
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.ui.VaultGate
import com.velnovia.app.ui.files.RecipientPicker
import com.velnovia.app.ui.files.RecipientSelection
import com.velnovia.app.ui.text.Busy
import com.velnovia.app.ui.text.ChooseRecipientsLabel
import com.velnovia.app.ui.text.DecStage
import com.velnovia.app.ui.text.DecryptWithPassphraseLabel
import com.velnovia.app.ui.text.OutputBlock
import com.velnovia.app.ui.text.PassphraseLabel
import com.velnovia.app.ui.text.decryptWithIdentities
import com.velnovia.app.ui.text.share
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.AgeCodec
import unnamed.ErrorMessages
import unnamed.FileShare
import unnamed.LockViewModel
import unnamed.ShareMode
import unnamed.ShareTarget
import unnamed.TextShare
import unnamed.detectShareMode
import unnamed.vaultPassphraseTask

/**
 * What was shared into the app: behind the vault gate, shared text is decrypted when it is age
 * armor and encrypted otherwise; shared files likewise, by their content. [onDone] closes the share; [onReplace] hands the result back to
 * the app that asked for it.
 */
@Composable
fun ShareScreen(activity: ActivityContext, model: LockViewModel, target: ShareTarget, onDone: () -> Unit, onReplace: (String) -> Unit) {
    // Returning here keeps everything below, mode detection included, from running while the vault
    // is locked; the message sits above VaultGate so the user sees why unlocking is asked for.
    if (!model.vault.isUnlocked()) {
        Column(Modifier.fillMaxSize()) {
            Text(stringResource(R.string.share_unlock_first), Modifier.padding(24.dp, 24.dp, 24.dp, 0.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
            VaultGate(activity, model)
        }
        return
    }
    val context = LocalContext.current
    // Remembered so detection is not repeated on every recomposition; DETECTING keeps Busy on
    // screen until detectShareMode writes a new value.
    val mode = remember { mutableStateOf(ShareMode.DETECTING) }
    // Keyed on target, so a new share cancels the running detection and starts it again.
    LaunchedEffect(target) { detectShareMode(target, mode, context) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (mode.value) {
            ShareMode.DETECTING -> Busy()
            // The else branches throw for any ShareTarget other than text or files, so a new
            // target kind needs its own branch in both the ENCRYPT and DECRYPT cases.
            ShareMode.ENCRYPT -> when (target) {
                is TextShare -> {
                    // A note only when replacing was asked for but there is no one to hand the text to.
                    val note = if (target.preview && !target.forwarded) stringResource(R.string.app_share_replace_unavailable) else null
                    // Passing null for a share that was not forwarded makes ShareResult leave out
                    // the replace button, so the note above and the missing button agree.
                    ShareEncryptText(model.vault, target.text, if (target.forwarded) onReplace else null, note, onDone)
                }
                is FileShare -> ShareEncryptFiles(model.vault, target.uris, onDone)
                else -> throw NoWhenBranchMatchedException()
            }
            // For files, only the first shared uri is decrypted, while encryption takes the whole
            // list.
            ShareMode.DECRYPT -> when (target) {
                is TextShare -> ShareDecryptText(model.vault, target.text, if (target.forwarded) onReplace else null, onDone)
                is FileShare -> ShareDecryptFile(model.vault, target.uris.first(), onDone)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}

/** The shared text, encrypted to picked recipients or a passphrase. */
@Composable
private fun ShareEncryptText(vault: Vault, text: String, onReplace: ((String) -> Unit)?, note: String?, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // While picking, the whole form is swapped for RecipientPicker; its close callback clears the
    // flag and the form comes back with the updated selection.
    var picking by remember { mutableStateOf(false) }
    var working by remember { mutableStateOf(false) }
    // Kept as MutableState objects rather than delegated vars because vaultPassphraseTask is
    // handed them and writes its result or message into them.
    val output = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // Remembered so the picker's changes, made to this same object, survive the switch back to the
    // form.
    val selection = remember { RecipientSelection(false, "", null) }
    if (picking) {
        RecipientPicker(selection, vault) { picking = false }
        return
    }
    // A non-empty output is the sign that encryption succeeded, so the form gives way to the
    // result view.
    if (output.value.isNotEmpty()) {
        ShareResult(stringResource(R.string.text_armored_output), output.value, onReplace, onDone)
        return
    }
    Text(stringResource(R.string.share_encrypt_title), style = MaterialTheme.typography.titleMedium)
    Text(text, maxLines = 6, style = MaterialTheme.typography.bodySmall)
    note?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    RecipientSummary(selection)
    // Example: with useScrypt on and an empty passphrase, usePassphrase is false and the recipient
    // path is blocked by useScrypt, so the encrypt button stays disabled until a passphrase is
    // typed.
    val usePassphrase = selection.useScrypt && selection.passphrase.isNotEmpty()
    val recipientCount = selection.selectedCount
    TextButton({ picking = true }, enabled = !working) { ChooseRecipientsLabel() }
    if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
    Button({
        error.value = ""
        // The confirmation check runs before anything is launched; on a mismatch working is never
        // set and only the message appears.
        if (usePassphrase && selection.passphrase != selection.passphraseConfirm) {
            error.value = context.getString(R.string.text_passphrase_mismatch)
            return@Button
        }
        // Set before launching so both the choose button and the encrypt button are disabled until
        // the coroutine clears it.
        working = true
        scope.launch {
            if (usePassphrase) {
                // Passphrase encryption goes through the same helper the decrypt screen calls with
                // true; it writes the armor to output or a message to error.
                vaultPassphraseTask(false, context, text, selection.passphrase, output, mutableStateOf(false), vault, error, mutableStateOf(true))
            } else {
                try {
                    // buildRecipients runs inside the try, so a recipient that cannot be built
                    // ends as an error message rather than escaping the coroutine.
                    val recipients = selection.buildRecipients(vault)
                    // The encryption itself runs on Dispatchers.Default to keep the UI thread
                    // free; the returned bytes are decoded as UTF-8 text for display and copying.
                    output.value = String(withContext(Dispatchers.Default) {
                        AgeCodec.encryptToBytes(text.toByteArray(Charsets.UTF_8), recipients, null, true, vault.scryptWorkFactor)
                    }, Charsets.UTF_8)
                } catch (e: Exception) {
                    error.value = ErrorMessages.describeErrorText(context, e, R.string.app_encrypt_failed)
                }
            }
            // Reached after either path returns, including the caught failure, so the buttons are
            // enabled again.
            working = false
        }
    }, Modifier.fillMaxWidth(), enabled = !working && (usePassphrase || (!selection.useScrypt && recipientCount > 0))) {
        Text(stringResource(if (working) R.string.text_encrypting else R.string.text_encrypt_action))
    }
    if (working) Busy()
    TextButton(onDone) { Text(stringResource(R.string.action_cancel)) }
}

/** The shared armor, opened with the vault's identities or, when sealed to one, a passphrase. */
@Composable
private fun ShareDecryptText(vault: Vault, text: String, onReplace: ((String) -> Unit)?, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts at WORKING so Busy shows while the vault's identities are tried.
    var stage by remember { mutableStateOf(DecStage.WORKING) }
    var passphrase by remember { mutableStateOf("") }
    val plaintext = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // decryptWithIdentities returns the next stage and fills plaintext or error; keyed on text, so
    // a different shared text is tried again.
    LaunchedEffect(text) { stage = decryptWithIdentities(context, vault, text, plaintext, error) }
    Text(stringResource(R.string.share_decrypt_title), style = MaterialTheme.typography.titleMedium)
    when (stage) {
        DecStage.RESULT -> ShareResult(stringResource(R.string.text_decrypted), plaintext.value, onReplace, onDone)
        DecStage.WORKING -> Busy()
        DecStage.NEED_PASSPHRASE -> {
            Text(stringResource(R.string.text_no_identity), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Editing the passphrase clears any earlier error so a stale failure does not stay
            // next to the new input.
            OutlinedTextField(passphrase, { passphrase = it; error.value = "" }, Modifier.fillMaxWidth(), label = { PassphraseLabel() },
                visualTransformation = PasswordVisualTransformation(), singleLine = true)
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            Button({
                error.value = ""
                scope.launch {
                    // The armor is trimmed before the passphrase attempt; stage moves to RESULT
                    // only when error is still empty after the helper returns, so a failed attempt
                    // leaves the form up with its message.
                    vaultPassphraseTask(true, context, text.trim(), passphrase, plaintext, mutableStateOf(false), vault, error, mutableStateOf(true))
                    if (error.value.isEmpty()) stage = DecStage.RESULT
                }
            }, Modifier.fillMaxWidth(), enabled = passphrase.isNotEmpty()) { DecryptWithPassphraseLabel() }
            TextButton(onDone) { Text(stringResource(R.string.action_cancel)) }
        }
        // FORM offers no retry: it shows the reason decryptWithIdentities left in error and a
        // close action.
        DecStage.FORM -> {
            // The text could not be opened: the reason, and the way out.
            Text(error.value, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            TextButton(onDone) { Text(stringResource(R.string.share_close)) }
        }
    }
}

/** The result: handed back to the asking app, copied, or shared on; each closes the share. */
@Composable
private fun ShareResult(title: String, value: String, onReplace: ((String) -> Unit)?, onDone: () -> Unit) {
    val context = LocalContext.current
    OutputBlock(title, value)
    // The replace action calls only onReplace and not onDone, unlike the other three actions
    // below.
    if (onReplace != null) {
        Button({ onReplace(value) }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.share_replace_text)) }
    }
    // The clip is labeled with the title and holds the plain value; the share is closed right
    // after copying.
    OutlinedButton({
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(title, value))
        onDone()
    }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.share_copy_close)) }
    // The value is passed on through the shared share helper, then the screen closes.
    OutlinedButton({ share(context, null, value); onDone() }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.text_share)) }
    TextButton(onDone) { Text(stringResource(R.string.share_close)) }
}
