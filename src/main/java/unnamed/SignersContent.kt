/*
 * Renders the scrollable signer management screen from the vault's signers and recipients. For
 * each signer it shows the name, key type, fingerprint, any restrictions or warning, and a delete
 * action. If there are no signers it shows an empty state. The screen never changes the vault
 * itself. Its buttons only set the caller's MutableState flags (signerNote, signerToDelete,
 * showCreateSigner, showSshSigner) or start the import and export launchers, so dialogs and
 * confirmation are driven by whoever holds that state. Each recomposition re-reads vault.signers
 * and vault.recipients to decide which rows appear and which buttons are enabled.
 */
package unnamed

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.Vault

@Composable
fun SignersContent(
    vault: Vault,
    importLauncher: ManagedActivityResultLauncher<String, Uri?>,
    exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
    signerNote: MutableState<String?>,
    signerToDelete: MutableState<StoredSigner?>,
    showCreateSigner: MutableState<Boolean>,
    showSshSigner: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            stringResource(R.string.sign_signers_intro),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The optional status note appears under the intro only while signerNote is non-null; the
        // create and SSH buttons clear it before opening their dialogs.
        if (signerNote.value != null) {
            Text(
                signerNote.value!!,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        if (!vault.signers.isEmpty()) {
            vault.signers.forEach { signer ->
                Column(Modifier.fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) gives the text column all the width left over, which keeps
                        // the delete button pinned at the row's end even for long names or
                        // fingerprints.
                        Column(Modifier.weight(1f)) {
                            Text(signer.name, style = MaterialTheme.typography.bodyLarge)
                            ListUtils.detailText("${signer.keyType} \u00b7 ${signer.fingerprint()}")
                            // Restrictions come back as a list of strings and are joined with a
                            // middle dot on one line; an empty list hides the line completely.
                            val restrictions = signer.restrictions(LocalContext.current)
                            if (restrictions.isNotEmpty()) {
                                Text(
                                    restrictions.joinToString(" \u00b7 "),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            // A non-null warning is drawn in the theme's error colour to set it
                            // apart from the neutral detail lines above it.
                            val warning = signer.velnoViaWarning(LocalContext.current)
                            if (warning != null) {
                                Text(
                                    warning,
                                    color = MaterialTheme.colorScheme.error,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                        // Delete only records the chosen signer in signerToDelete, so removal
                        // needs whatever observes that state to act on it.
                        ListUtils.actionButton(
                            stringResource(R.string.action_delete),
                            onClick = { signerToDelete.value = signer },
                            destructive = true,
                        )
                    }
                    // A divider follows every signer entry, including the last one, which
                    // separates the list from the buttons below.
                    ListUtils.divider()
                }
            }
        } else {
            ListUtils.emptyState(
                stringResource(R.string.sign_signers_empty_title),
                stringResource(R.string.sign_signers_empty),
            )
        }
        Button(
            onClick = {
                signerNote.value = null
                showCreateSigner.value = true
            },
            modifier = Modifier.fillMaxWidth(),
            content = ListUtils.createSignerLabel,
        )
        // Import hands signerNote to the launch helper along with the launcher, so that helper may
        // set a message shown at the top of the screen.
        OutlinedButton(
            onClick = { launchSignerImport(vault, importLauncher, signerNote) },
            modifier = Modifier.fillMaxWidth(),
            content = ListUtils.importSignersLabel,
        )
        // An SSH signer can only be created when at least one recipient is of type SSH_ED25519 or
        // SSH_RSA; otherwise the button below is disabled.
        val hasSsh = vault.recipients.any { recipient ->
            recipient.type == StoredRecipientType.SSH_ED25519 || recipient.type == StoredRecipientType.SSH_RSA
        }
        OutlinedButton(
            onClick = {
                signerNote.value = null
                showSshSigner.value = true
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = hasSsh,
            content = ListUtils.sshSignerLabel,
        )
        // Export is disabled while the vault holds no signers, matching the case where the empty
        // state is shown.
        OutlinedButton(
            onClick = { launchSignerExport(vault, exportLauncher, signerNote) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !vault.signers.isEmpty(),
            content = ListUtils.exportSignersLabel,
        )
    }
}
