/*
 * Compose screen that edits a shared RecipientSelection: either a passphrase with confirmation, or
 * a set of ticked vault identities, saved recipients and one-time recipients. A switch sets
 * selection.useScrypt, which decides which group of controls is shown, while the selection keeps
 * the other group's choices. One-time recipients are parsed from pasted text into AdHocRecipient
 * entries. Saving one to the vault parses its raw text again, stores the result, and ticks it as a
 * saved recipient. CheckRow draws each tickable row.
 */
package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.velnovia.app.R
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.toAgeRecipient
import java.util.UUID
import unnamed.AppContextFactory
import unnamed.ErrorMessages
import unnamed.RecipientParser

private typealias Labels = `ComposableSingletons$RecipientPickerKt`

/**
 * The recipient picker: the vault's identities and saved recipients to tick, one-time recipients
 * pasted for this encryption (which can be saved to the recipients), or a passphrase instead.
 */
@Composable
fun RecipientPicker(selection: RecipientSelection, vault: Vault, onDone: () -> Unit) {
    val context = LocalContext.current
    // Local UI state is held with remember, so it lasts across recompositions; the chosen
    // recipients live in [selection].
    var oneTime by remember { mutableStateOf("") }
    // Parse error for the one-time field, cleared whenever its text changes.
    var error by remember { mutableStateOf<String?>(null) }
    // The one-time entry whose save form is open, or null when none is. Only one entry can be in
    // the save form at a time.
    var saving by remember { mutableStateOf<AdHocRecipient?>(null) }
    var saveName by remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth()) {
        // The whole row toggles, so the Switch gets a null handler and a click is handled only
        // once.
        Row(Modifier.fillMaxWidth().toggleable(selection.useScrypt, onValueChange = { selection.useScrypt = it }), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.text_picker_use_passphrase), Modifier.weight(1f))
            Switch(checked = selection.useScrypt, onCheckedChange = null)
        }
        // Switching modes only hides controls: ticks and one-time entries stay in [selection]
        // while the passphrase is shown, and the passphrase stays while keys are shown.
        if (selection.useScrypt) {
            // Passphrase and confirmation are stored separately, and this screen does not compare
            // them.
            OutlinedTextField(selection.passphrase, { selection.passphrase = it }, Modifier.fillMaxWidth(),
                label = Labels.`lambda$_1816632452`, visualTransformation = PasswordVisualTransformation(), singleLine = true)
            OutlinedTextField(selection.passphraseConfirm, { selection.passphraseConfirm = it }, Modifier.fillMaxWidth(),
                label = Labels.`lambda$933555`, visualTransformation = PasswordVisualTransformation(), singleLine = true)
        } else {
            // Section titles appear only for non-empty lists.
            if (vault.identities.isNotEmpty()) Text(stringResource(R.string.text_picker_identities), style = MaterialTheme.typography.titleSmall)
            vault.identities.forEach { identity ->
                CheckRow(identity.name, identity.id in selection.identityIds) {
                    // Ticking adds the identity's id to the selection, and unticking removes it.
                    if (it) selection.identityIds.add(identity.id) else selection.identityIds.remove(identity.id)
                }
            }
            if (vault.recipients.isNotEmpty()) Text(stringResource(R.string.text_picker_recipients), style = MaterialTheme.typography.titleSmall)
            vault.recipients.forEach { recipient ->
                CheckRow(recipient.name, recipient.id in selection.recipientIds) {
                    if (it) selection.recipientIds.add(recipient.id) else selection.recipientIds.remove(recipient.id)
                }
            }
            // Each one-time entry can be saved to the vault or removed from this encryption.
            selection.adHoc.forEach { entry ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(entry.label, Modifier.weight(1f))
                    // Opens the save form for this entry, prefilled with its label.
                    TextButton({ saving = entry; saveName = entry.label }, content = Labels.`lambda$_78926117`)
                    TextButton({ selection.adHoc.remove(entry) }, content = Labels.`lambda$_595842583`)
                }
            }
            saving?.let { entry ->
                OutlinedTextField(saveName, { saveName = it }, Modifier.fillMaxWidth(), label = Labels.`lambda$1624983125`, singleLine = true)
                Row {
                    TextButton({ saving = null }, content = Labels.`lambda$833959837`)
                    TextButton({
                        // Parses the entry's raw text (trimmed when it was added) again to build
                        // the stored record.
                        val parsed = RecipientParser.parseRecipient(entry.raw, AppContextFactory.create(context))
                        // A blank name falls back to the parsed display name. The id is a new
                        // random UUID, and the time is the current time in milliseconds.
                        val stored = StoredRecipient(UUID.randomUUID().toString(), saveName.trim().ifBlank { parsed.displayName }, parsed.type,
                            parsed.publicKeyB64, parsed.sshComment, parsed.source, parsed.sourceMetadata, System.currentTimeMillis())
                        vault.recipients.add(stored)
                        // The vault is saved right after the add, before the selection changes.
                        vault.save()
                        // The entry moves from one-time to saved: it is removed from adHoc and its
                        // new id is ticked, so it stays selected.
                        selection.adHoc.remove(entry)
                        selection.recipientIds.add(stored.id)
                        saving = null
                    }, content = Labels.`lambda$_2026135442`)
                }
            }
            // Typing clears any earlier parse error.
            OutlinedTextField(oneTime, { oneTime = it; error = null }, Modifier.fillMaxWidth(), label = Labels.`lambda$1225382917`)
            OutlinedButton({
                try {
                    // Any exception from parsing lands in the catch below and becomes the error
                    // text under the fields.
                    val parsed = RecipientParser.parseRecipient(oneTime, AppContextFactory.create(context))
                    // A throwaway record with an empty id and zero time, built only to get an
                    // AgeRecipient through toAgeRecipient; it is not added to the vault.
                    val temp = StoredRecipient("", parsed.displayName, parsed.type, parsed.publicKeyB64, parsed.sshComment,
                        parsed.source, parsed.sourceMetadata, 0L)
                    // Keeps the trimmed pasted text so that the save form can parse it again
                    // later.
                    selection.adHoc.add(AdHocRecipient(parsed.displayName, temp.toAgeRecipient(), oneTime.trim()))
                    // The field is cleared only on success, so a bad entry stays in place for
                    // editing.
                    oneTime = ""
                } catch (e: Exception) {
                    // ErrorMessages turns the exception into readable text, and is given
                    // R.string.text_recipient_invalid as well.
                    error = ErrorMessages.describeErrorText(context, e, R.string.text_recipient_invalid)
                }
            }, enabled = oneTime.isNotBlank(), content = Labels.`lambda$_1895296408`)
        }
        // The error is shown in both modes, beneath the controls.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The selection has already been updated in place, so Done only hands control back through
        // onDone.
        Button(onDone, Modifier.fillMaxWidth()) { Text(stringResource(R.string.text_picker_done)) }
    }
}

/**
 * A tickable row: the whole row toggles through onChange, while the Checkbox gets a null handler
 * and only shows the state.
 */
@Composable
private fun CheckRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, null)
        Text(label)
    }
}
