// Not named RecentlyDeletedScreen.kt: ComposableSingletons$RecentlyDeletedScreenKt holds its labels.
package com.velnovia.app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.vault.Vault
import java.text.DateFormat
import java.util.Date
import unnamed.IdentityCodecKt
import unnamed.RecipientParser
import unnamed.VaultActions
import com.velnovia.app.ui.settings.`ComposableSingletons$RecentlyDeletedScreenKt` as Labels

/** Restores a trashed identity (SwitchTask 18); it becomes the active one when none is. */
internal fun restoreIdentity(vault: Vault, id: String) {
    // Only the first trashed entry with this id is taken. When none matches, indexOfFirst gives
    // -1, and then nothing changes and nothing is saved.
    val i = vault.trashedIdentities.indexOfFirst { it.identity.id == id }
    if (i < 0) return
    // removeAt hands back the trash wrapper, and only its identity moves to the live list, so the
    // deletedAt stamp is dropped. Example: with trash [A, B], restoring B finds i = 1 and appends
    // B to identities.
    val identity = vault.trashedIdentities.removeAt(i).identity
    vault.identities.add(identity)
    // An existing active identity is kept. The restored one fills the slot only when it is empty.
    if (vault.activeIdentityId == null) vault.activeIdentityId = identity.id
    // Saved once, after the trash, the live list and the active id have all changed.
    vault.save()
}

/** Restores a trashed recipient (SwitchTask 20). */
internal fun restoreRecipient(vault: Vault, id: String) {
    // Same lookup as for identities: no match means no change and no save.
    val i = vault.trashedRecipients.indexOfFirst { it.recipient.id == id }
    if (i < 0) return
    // The recipient is appended to the end of the live list with add, not put back at any earlier
    // position.
    vault.recipients.add(vault.trashedRecipients.removeAt(i).recipient)
    vault.save()
}

/** Deletes one trashed item for good; an identity's Keystore key goes with it. */
internal fun purge(vault: Vault, kind: String, id: String) {
    // Any kind other than "identity" is handled as a recipient. There, removeAll drops every
    // trashed entry with that id and returns true only if one went, so the trash is saved only on
    // a change.
    if (kind == "identity") {
        val i = vault.trashedIdentities.indexOfFirst { it.identity.id == id }
        if (i < 0) return
        // Only the first match leaves the trash, and the trash is written before deleteIdentities
        // receives the identity alone in a list.
        val identity = vault.trashedIdentities.removeAt(i).identity
        vault.saveTrash()
        vault.deleteIdentities(listOf(identity))
    } else if (vault.trashedRecipients.removeAll { it.recipient.id == id }) vault.saveTrash()
}

/**
 * Settings' Recently deleted (TrashSettingsContent): trashed identities and recipients, each with
 * Restore and Delete, then "Empty recycle bin" (VaultActions kind 1).
 */
@Composable
fun RecentlyDeletedScreen(vault: Vault, onBack: () -> Unit) {
    // (kind, id, name) of the item whose "delete for good" waits for confirmation (SwitchTask 19/21).
    val pending = remember { mutableStateOf<Triple<String, String, String>?>(null) }
    // Set by the button at the end of the list, cleared by the dialog's dismiss, and handed to
    // VaultActions on confirm.
    val emptyBin = remember { mutableStateOf(false) }
    // toList copies both trash lists, so the loops below walk a snapshot while restore and purge
    // change the vault's own lists.
    val identities = vault.trashedIdentities.toList()
    val recipients = vault.trashedRecipients.toList()
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        TextButton(onClick = onBack, content = Labels.`getLambda$-424576820`())
        Text(stringResource(R.string.settings_trash_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.settings_trash_intro), style = MaterialTheme.typography.bodyMedium)
        // With both lists empty, only the empty-state texts show.
        if (identities.isEmpty() && recipients.isEmpty()) {
            Text(stringResource(R.string.settings_trash_empty_state_title), Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(R.string.settings_trash_empty))
            // Leaves only the Column's content, so the headings, the items and the button at the
            // end are skipped. The dialogs after the Column are still composed.
            return@Column
        }
        // Each heading shows only when its list has entries.
        if (identities.isNotEmpty()) Text(stringResource(R.string.settings_trash_identities), Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.titleMedium)
        for (t in identities) {
            // A key that fails to format becomes an empty string rather than dropping the row.
            // Restore is passed as the fourth argument. The trailing lambda is Delete, which only
            // records the item in pending for the confirmation dialog.
            TrashItem(runCatching { IdentityCodecKt.formatIdentityPublicKey(t.identity) }.getOrNull() ?: "", t.identity.name, t.deletedAt, { restoreIdentity(vault, t.identity.id) }) {
                pending.value = Triple("identity", t.identity.id, t.identity.name)
            }
        }
        if (recipients.isNotEmpty()) Text(stringResource(R.string.settings_trash_recipients), Modifier.padding(top = 8.dp, bottom = 4.dp), style = MaterialTheme.typography.titleMedium)
        for (t in recipients) {
            // Same as for identities, with the recipient formatter and the kind "recipient".
            TrashItem(runCatching { IdentityCodecKt.formatStoredRecipient(t.recipient) }.getOrNull() ?: "", t.recipient.name, t.deletedAt, { restoreRecipient(vault, t.recipient.id) }) {
                pending.value = Triple("recipient", t.recipient.id, t.recipient.name)
            }
        }
        // Shown whenever either list has entries; it only opens the confirmation below.
        TextButton(onClick = { emptyBin.value = true }, Modifier.padding(top = 16.dp, bottom = 24.dp), content = Labels.`getLambda$1410091075`())
    }
    // The pending triple is unpacked into kind, id and name, and the dialog shows while it is
    // non-null. Confirm clears pending before calling purge, so the dialog closes even when purge
    // finds nothing.
    pending.value?.let { (kind, id, name) ->
        AlertDialog(
            onDismissRequest = { pending.value = null },
            text = { Text(stringResource(R.string.settings_trash_delete_one, name)) },
            confirmButton = { TextButton(onClick = { pending.value = null; purge(vault, kind, id) }, content = Labels.`getLambda$666486701`()) },
            dismissButton = { TextButton(onClick = { pending.value = null }, content = Labels.`getLambda$789768367`()) },
        )
    }
    // VaultActions receives the emptyBin state together with the vault and the kind. Dismissing
    // only clears the flag.
    if (emptyBin.value) AlertDialog(
        onDismissRequest = { emptyBin.value = false },
        title = Labels.`getLambda$-994325720`(),
        text = Labels.`getLambda$-1655915193`(),
        confirmButton = { TextButton(onClick = { VaultActions(vault, emptyBin, 1).getValue2() }, content = Labels.`getLambda$782108879`()) },
        dismissButton = { TextButton(onClick = { emptyBin.value = false }, content = Labels.`getLambda$-541070067`()) },
    )
}

/**
 * One trashed entry: the name, then the key shortened by abbreviateRecipient in monospace, then
 * deletedAt read as epoch milliseconds and formatted in the default locale's date-time style.
 * Below these come the Restore and Delete buttons and a divider.
 */
@Composable
private fun TrashItem(publicKey: String, name: String, deletedAt: Long, onRestore: () -> Unit, onDelete: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(name, style = MaterialTheme.typography.titleSmall)
        Text(RecipientParser.abbreviateRecipient(publicKey), fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
        Text(stringResource(R.string.settings_trash_deleted_at, DateFormat.getDateTimeInstance().format(Date(deletedAt))), style = MaterialTheme.typography.bodySmall)
        Row {
            OutlinedButton(onClick = onRestore, content = Labels.`getLambda$-1459272214`())
            Spacer(Modifier.width(8.dp))
            OutlinedButton(onClick = onDelete, content = Labels.`getLambda$520513555`())
        }
        HorizontalDivider(Modifier.padding(top = 4.dp))
    }
}
