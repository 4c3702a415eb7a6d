/*
 * Runs a text screen that starts on a hub and switches to either an encryption form or a
 * decryption form, each held in its own composable with remembered state. Encryption reads the
 * recipient choice from a shared RecipientSelection and either hands the text and passphrase to
 * vaultPassphraseTask or encrypts to the built recipients on a background dispatcher. Decryption
 * first tries the vault's identities through decryptWithIdentities and moves to a passphrase step
 * only when the header carries an scrypt stanza. Each flow walks a small stage enum and writes its
 * result and error into MutableState holders that the stage logic reads afterwards. The result
 * views share OutputBlock for display and copy, and share() to send text through the system
 * chooser.
 */
package com.velnovia.app.ui.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.ui.files.RecipientPicker
import com.velnovia.app.ui.files.RecipientSelection
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.AgeCodec
import unnamed.ErrorMessages
import unnamed.HeaderParser
import unnamed.LockViewModel
import unnamed.vaultPassphraseTask

/** The text screen: a hub, then encrypt typed text or decrypt pasted armored age text. */
@Composable
fun TextScreen(model: LockViewModel, activity: ActivityContext) {
    // The hub holds only the mode; since the encrypt and decrypt branches leave composition when
    // the mode returns to HOME, their remembered state is dropped and each visit starts empty.
    var mode by remember { mutableStateOf(TextMode.HOME) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (mode) {
            TextMode.HOME -> {
                Text(stringResource(R.string.text_intro), color = MaterialTheme.colorScheme.onSurfaceVariant)
                Button({ mode = TextMode.ENCRYPT }, Modifier.fillMaxWidth()) { EncryptTextLabel() }
                Button({ mode = TextMode.DECRYPT }, Modifier.fillMaxWidth()) { DecryptTextLabel() }
            }
            TextMode.ENCRYPT -> EncryptText(model.vault) { mode = TextMode.HOME }
            TextMode.DECRYPT -> DecryptText(model.vault) { mode = TextMode.HOME }
        }
    }
}

@Composable
private fun EncryptText(vault: Vault, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var stage by remember { mutableStateOf(EncStage.FORM) }
    var text by remember { mutableStateOf("") }
    val output = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // One selection object is remembered across stages, so choices made in the picker are still
    // there when the form is shown again.
    val selection = remember { RecipientSelection(false, "", null) }
    when (stage) {
        // Closing the picker returns to FORM without touching the typed text.
        EncStage.PICKING -> RecipientPicker(selection, vault) { stage = EncStage.FORM }
        EncStage.RESULT -> {
            OutputBlock(stringResource(R.string.text_armored_output), output.value)
            val shareTitle = stringResource(R.string.text_share_encrypted)
            Button({ share(context, shareTitle, output.value) }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.text_share)) }
            OutlinedButton({
                // Clears the output, the text and the recipient choice so the next encryption
                // starts from an empty form.
                output.value = ""; text = ""; selection.clear(); stage = EncStage.FORM
            }, Modifier.fillMaxWidth()) { EncryptAnotherLabel() }
            TextButton(onBack) { DoneLabel() }
        }
        EncStage.FORM, EncStage.WORKING -> {
            OutlinedTextField(text, { text = it; error.value = "" }, Modifier.fillMaxWidth(), label = { TextToEncryptLabel() }, minLines = 4)
            RecipientSummary(selection)
            // The passphrase route needs both the scrypt choice and a non-empty passphrase;
            // choosing scrypt with an empty passphrase selects neither route.
            val usePassphrase = selection.useScrypt && selection.passphrase.isNotEmpty()
            val recipientCount = selection.selectedCount
            TextButton({ stage = EncStage.PICKING }, enabled = stage != EncStage.WORKING) { ChooseRecipientsLabel() }
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
            // For example, with useScrypt true, an empty passphrase and three recipients picked,
            // the button stays disabled; with useScrypt false and one recipient it is enabled once
            // text is typed.
            val enabled = stage != EncStage.WORKING && text.isNotEmpty() && (usePassphrase || (!selection.useScrypt && recipientCount > 0))
            Button({
                error.value = ""
                // The mismatch is caught before the stage moves to WORKING, so the form stays
                // editable and shows the error.
                if (usePassphrase && selection.passphrase != selection.passphraseConfirm) {
                    error.value = context.getString(R.string.text_passphrase_mismatch)
                    return@Button
                }
                stage = EncStage.WORKING
                scope.launch {
                    if (usePassphrase) {
                        val running = mutableStateOf(true)
                        vaultPassphraseTask(false, context, text, selection.passphrase, output, mutableStateOf(false), vault, error, running)
                    } else {
                        try {
                            // Building the recipients may throw, and that failure is reported
                            // through the same catch as the encryption itself.
                            val recipients = selection.buildRecipients(vault)
                            val plain = text.toByteArray(Charsets.UTF_8)
                            // The encryption runs on the Default dispatcher and its bytes are
                            // turned back into a String as UTF-8 for display and sharing.
                            output.value = String(withContext(Dispatchers.Default) {
                                AgeCodec.encryptToBytes(plain, recipients, null, true, vault.scryptWorkFactor)
                            }, Charsets.UTF_8)
                        } catch (e: Exception) {
                            error.value = ErrorMessages.describeErrorText(context, e, R.string.app_encrypt_failed)
                        }
                    }
                    // Both routes end here: the result is shown only when no error was set and
                    // some output exists; otherwise the form returns with any error visible.
                    stage = if (error.value.isEmpty() && output.value.isNotEmpty()) EncStage.RESULT else EncStage.FORM
                }
            }, Modifier.fillMaxWidth(), enabled = enabled) {
                Text(stringResource(if (stage == EncStage.WORKING) R.string.text_encrypting else R.string.text_encrypt_action))
            }
            if (stage == EncStage.WORKING) Busy()
            TextButton(onBack) { CancelLabel() }
        }
    }
}

@Composable
private fun DecryptText(vault: Vault, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var stage by remember { mutableStateOf(DecStage.FORM) }
    var input by remember { mutableStateOf("") }
    var passphrase by remember { mutableStateOf("") }
    val plaintext = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    // Returns every field to empty and the stage to FORM, for the "decrypt another" action.
    fun reset() {
        input = ""; passphrase = ""; plaintext.value = ""; error.value = ""; stage = DecStage.FORM
    }
    // The result view replaces the form entirely, so the early return skips all the input widgets.
    if (stage == DecStage.RESULT) {
        OutputBlock(stringResource(R.string.text_decrypted), plaintext.value)
        Button({ share(context, null, plaintext.value) }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.text_share)) }
        OutlinedButton(::reset, Modifier.fillMaxWidth()) { DecryptAnotherLabel() }
        TextButton(onBack) { DoneLabelAlt() }
        return
    }
    // The input is locked while a passphrase is asked for, so the passphrase is always applied to
    // the same text that was inspected.
    OutlinedTextField(input, { input = it; error.value = "" }, Modifier.fillMaxWidth(), enabled = stage != DecStage.NEED_PASSPHRASE,
        label = { PasteArmoredPrompt() }, minLines = 4, textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace))
    if (stage == DecStage.FORM || stage == DecStage.WORKING) {
        TextButton({
            val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            // Only the first clipboard item is read; an empty or missing clip leaves the input as
            // it was.
            clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.let { input = it.toString(); error.value = "" }
        }, enabled = stage == DecStage.FORM) { Text(stringResource(R.string.text_paste)) }
    }
    if (stage == DecStage.NEED_PASSPHRASE) {
        Text(stringResource(R.string.text_no_identity), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        OutlinedTextField(passphrase, { passphrase = it; error.value = "" }, Modifier.fillMaxWidth(), label = { PassphraseLabel() },
            visualTransformation = PasswordVisualTransformation(), singleLine = true)
    }
    if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    if (stage == DecStage.WORKING) Busy()
    if (stage == DecStage.NEED_PASSPHRASE) {
        Button({
            error.value = ""
            scope.launch {
                val running = mutableStateOf(true)
                vaultPassphraseTask(true, context, input.trim(), passphrase, plaintext, mutableStateOf(false), vault, error, running)
                // On failure the stage stays NEED_PASSPHRASE so another passphrase can be tried.
                if (error.value.isEmpty()) stage = DecStage.RESULT
            }
        }, Modifier.fillMaxWidth(), enabled = passphrase.isNotEmpty()) { DecryptWithPassphraseLabel() }
        // Cancelling keeps the pasted input but drops the passphrase and any error.
        TextButton({ passphrase = ""; error.value = ""; stage = DecStage.FORM }) { CancelLabelAlt() }
    } else {
        Button({
            error.value = ""
            stage = DecStage.WORKING
            // The stage is set from the helper's return value: RESULT, NEED_PASSPHRASE or FORM.
            scope.launch { stage = decryptWithIdentities(context, vault, input, plaintext, error) }
        }, Modifier.fillMaxWidth(), enabled = stage != DecStage.WORKING && input.isNotBlank()) {
            Text(stringResource(if (stage == DecStage.WORKING) R.string.text_decrypting else R.string.text_decrypt_action))
        }
        TextButton(onBack) { Text(stringResource(R.string.text_back)) }
    }
}

/**
 * Opens [input] with the vault's identities. Text sealed to a passphrase (an scrypt stanza, which
 * age never mixes with others) goes to NEED_PASSPHRASE.
 */
internal suspend fun decryptWithIdentities(
    context: Context, vault: Vault, input: String, plaintext: MutableState<String>, error: MutableState<String>,
): DecStage = try {
    // Stored identities that fail to convert are skipped, so one bad entry does not stop the
    // others from being tried.
    val identities = vault.identities.mapNotNull { runCatching { it.toAgeIdentity() }.getOrNull() }
    withContext(Dispatchers.Default) {
        val bytes = AgeCodec.dearmor(input.trim().toByteArray(Charsets.UTF_8))
        // A header that fails to parse is not fatal here; the decryption call below then raises
        // its own error, which the catch reports.
        val header = runCatching { HeaderParser.parse(bytes) }.getOrNull()
        // A null from this block means a passphrase is needed, so the vault's identities are never
        // tried against scrypt-sealed text.
        if (header != null && header.stanzas.any { it.type == "scrypt" }) null
        else String(AgeCodec.decryptToBytes(bytes, identities), Charsets.UTF_8)
    }?.let { plaintext.value = it; DecStage.RESULT } ?: DecStage.NEED_PASSPHRASE
} catch (e: Exception) {
    // Errors from dearmoring or decrypting become a readable message and send the user back to the
    // form.
    error.value = ErrorMessages.describeErrorText(context, e, R.string.app_decrypt_failed)
    DecStage.FORM
}

@Composable
internal fun OutputBlock(title: String, value: String) {
    val context = LocalContext.current
    Text(title, style = MaterialTheme.typography.titleSmall)
    // The value can be selected by hand as well as copied with the button below.
    SelectionContainer { Text(value, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall) }
    // The clip is labelled with the block's title.
    TextButton({
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(title, value))
    }) { Text(stringResource(R.string.action_copy)) }
}

@Composable
internal fun Busy() {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator()
    }
}

/**
 * A null title leaves the chooser with its default heading.
 */
internal fun share(context: Context, title: String?, text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an Activity.
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The recipients heading and what is chosen: a passphrase, a number of recipients, or none. */
@Composable
internal fun RecipientSummary(selection: RecipientSelection) {
    Text(stringResource(R.string.text_section_recipients), style = MaterialTheme.typography.titleSmall)
    val recipientCount = selection.selectedCount
    Text(
        when {
            selection.useScrypt && selection.passphrase.isNotEmpty() -> stringResource(R.string.text_passphrase_only_scrypt)
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            recipientCount != 0 -> pluralStringResource(R.plurals.transfer_recipients, recipientCount, recipientCount)
            else -> stringResource(R.string.text_recipients_none)
        },
        style = MaterialTheme.typography.labelLarge,
    )
}
