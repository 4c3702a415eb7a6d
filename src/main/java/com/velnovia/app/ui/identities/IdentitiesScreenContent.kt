// Named IdentitiesScreenContent.kt: the Compose compiler would name this file's singletons
// ComposableSingletons$IdentitiesScreenKt, the name the first commit's label holder already has.
package com.velnovia.app.ui.identities

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import com.velnovia.app.vault.StoredRecipientSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ParsedRecipient
import unnamed.RecipientRenameAction
import unnamed.QrScan
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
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
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.TrashedIdentity
import com.velnovia.app.vault.TrashedRecipient
import com.velnovia.app.vault.Vault
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch
import androidx.compose.ui.text.input.PasswordVisualTransformation
import com.velnovia.app.vault.ConfirmPasswordOkCheck
import unnamed.Action
import unnamed.ImportIdentityDialog
import unnamed.ActivityContext
import unnamed.AuthPrompt
import unnamed.AppContextFactory
import unnamed.ErrorMessages
import unnamed.FileSelectors
import unnamed.IdentityCodecKt
import unnamed.LockViewModel
import unnamed.RecipientParser
import unnamed.ResultCard
import unnamed.ViewMode
import com.velnovia.app.ui.transfer.PaperBackupScreen
import com.velnovia.app.ui.transfer.PaperRestoreScreen
import com.velnovia.app.ui.identities.`ComposableSingletons$IdentitiesScreenKt` as IdLabels
import com.velnovia.app.ui.identities.ComposableSingletonsRecipientsScreen as RLabels

/** Identities and recipients: two tabs, each a list, an add flow and a detail view. */
@Composable
fun IdentitiesScreen(model: LockViewModel, activity: ActivityContext) {
    val vault = model.vault
    // The segment, mode and openId states together choose what is drawn: the tab first, then the
    // list, add flow or detail view inside it. Tapping a tab always resets mode to LIST, so
    // switching tabs never lands in a half-finished add flow or in the other tab's detail view.
    var segment by remember { mutableStateOf(IdSegment.IDENTITIES) }
    val mode = remember { mutableStateOf(ViewMode.LIST) }
    val openId = remember { mutableStateOf<String?>(null) }
    // When true, the paper restore flow replaces the whole screen, tab row included. Its callback
    // sets the flag back to false, which brings back the tabs with their previous segment and
    // mode.
    var paperRestore by remember { mutableStateOf(false) }
    if (paperRestore) {
        PaperRestoreScreen(model, activity) { paperRestore = false }
        // Returning here skips the Column entirely, so no list, dialog or add flow stays composed
        // underneath the restore flow.
        return
    }
    Column(Modifier.fillMaxSize()) {
        // The selected index is the enum ordinal and the tabs come from IdSegment.entries in
        // declaration order, so reordering the enum reorders the tabs and keeps the highlight
        // correct.
        TabRow(selectedTabIndex = segment.ordinal) {
            IdSegment.entries.forEach { s ->
                Tab(selected = s == segment, onClick = { segment = s; mode.value = ViewMode.LIST }, text = { Text(s.label) })
            }
        }
        // Both tabs share this callback: it stores the clicked id and switches to DETAIL. The
        // detail views look the id up in the vault again, so an id that has since been removed
        // shows a not-found text instead of failing.
        val open: (String) -> Unit = { openId.value = it; mode.value = ViewMode.DETAIL }
        // Only the mode changes here; openId keeps the last opened id until another item is
        // opened.
        val back = { mode.value = ViewMode.LIST }
        when (segment) {
            IdSegment.IDENTITIES -> when (mode.value) {
                ViewMode.LIST -> {
                    Row(Modifier.padding(8.dp)) {
                        Button(onClick = { mode.value = ViewMode.ADD }, content = IdLabels.`lambda$_606542076`)
                        Spacer(Modifier.width(8.dp))
                        OutlinedButton(onClick = { paperRestore = true }) { Text(stringResource(R.string.identities_paper_open_backup)) }
                    }
                    // A fresh list is taken from the vault on every recomposition. The size, keys
                    // and row content below all read this same list, so an index always refers to
                    // the same identity within one pass.
                    val items = vault.identities.toList()
                    // The empty message is drawn above the LazyColumn rather than in its place;
                    // with zero items the list itself draws nothing.
                    if (items.isEmpty()) Text(stringResource(R.string.identities_empty), Modifier.padding(16.dp))
                    val content = IdentityItemContent(items, vault, open)
                    // Keys are identity ids, so the LazyColumn keeps each row's state attached to
                    // the same identity when identities are added, removed or reordered.
                    val keys = ItemKeyFunction({ (it as StoredIdentity).id }, items)
                    LazyColumn {
                        items(items.size, key = { keys(it)!! }, contentType = ItemContentTypeFunction(NullContentType, items)) { content(this, it) }
                    }
                }
                // back is passed as onDone, so both a successful add and a cancel from the choice
                // stage return to the list.
                ViewMode.ADD -> AddIdentity(vault, back, activity)
                // openId can be null or point to an identity that no longer exists;
                // IdentityDetailView handles both cases with its not-found text.
                ViewMode.DETAIL -> IdentityDetailView(model, activity, openId.value, back)
            }
            // The recipients tab mirrors the identities tab with its own add and detail views, but
            // it has no paper restore button and no active marker.
            IdSegment.RECIPIENTS -> when (mode.value) {
                ViewMode.LIST -> {
                    Row(Modifier.padding(8.dp)) {
                        Button(onClick = { mode.value = ViewMode.ADD }, content = RLabels.`lambda$1520056769`)
                    }
                    // Typed as List<Any>, so the key lambda casts each element back to
                    // StoredRecipient to read its id.
                    val items: List<Any> = vault.recipients.toList()
                    if (items.isEmpty()) Text(stringResource(R.string.identities_recipients_empty), Modifier.padding(16.dp))
                    val content = RecipientItemContent(items, open)
                    LazyColumn {
                        items(items.size, key = ListItemKeyFunction({ (it as StoredRecipient).id }, items), contentType = ContentTypeFunction(DefaultItemKey, items)) { content(this, it) }
                    }
                }
                // The argument order differs from AddIdentity: here the activity comes before the
                // callback.
                ViewMode.ADD -> AddRecipient(vault, activity, back)
                // Only the vault is passed, unlike IdentityDetailView, which needs the whole model
                // for its password check.
                ViewMode.DETAIL -> RecipientDetailView(vault, openId.value, back)
            }
        }
    }
}

/**
 * The whole row is the click target. The caller decides whether the identity is active, and only
 * then is the small primary-coloured badge drawn at the end of the row.
 */
@Composable
internal fun IdentityRow(identity: StoredIdentity, isActive: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The weight makes the text column take all the width the badge leaves, which pushes the
        // badge to the trailing edge.
        Column(Modifier.weight(1f)) {
            Text(identity.name, style = MaterialTheme.typography.titleMedium)
            Text(identityTypeName(identity.type), style = MaterialTheme.typography.bodySmall)
        }
        if (isActive) Surface(color = MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(4.dp), content = IdLabels.`lambda$1040823473`)
    }
}

@Composable
internal fun RecipientRow(r: StoredRecipient, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(r.name, style = MaterialTheme.typography.titleMedium)
        Text(recipientTypeName(r.type), style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Four types have their own labels; the else branch gives the hardware key label to every other
 * StoredIdentityType constant, including any constant added later.
 */
@Composable
internal fun identityTypeName(type: StoredIdentityType): String = stringResource(
    when (type) {
        StoredIdentityType.X25519 -> R.string.identities_type_x25519
        StoredIdentityType.MLKEM768X25519 -> R.string.identities_type_mlkem
        StoredIdentityType.SSH_ED25519 -> R.string.identities_type_ssh_ed25519
        StoredIdentityType.SSH_RSA -> R.string.identities_type_ssh_rsa
        else -> R.string.identities_type_hardware_key
    }
)

/**
 * There is no else branch, so this when must list every StoredRecipientType constant. Adding a new
 * constant will not build until it gets a label here.
 */
@Composable
private fun recipientTypeName(type: StoredRecipientType): String = stringResource(
    when (type) {
        StoredRecipientType.X25519 -> R.string.identities_type_x25519
        StoredRecipientType.MLKEM768X25519 -> R.string.identities_type_mlkem
        StoredRecipientType.SSH_ED25519 -> R.string.identities_type_ssh_ed25519
        StoredRecipientType.SSH_RSA -> R.string.identities_type_ssh_rsa
        StoredRecipientType.YUBIKEY_P256 -> R.string.identities_rtype_yubikey
        StoredRecipientType.TAG -> R.string.identities_rtype_tag
        StoredRecipientType.TAG_PQ -> R.string.identities_rtype_tag_pq
    }
)

/**
 * The value sits in a SelectionContainer and uses a monospace font, so long keys can be selected
 * by hand and read character by character.
 */
@Composable
private fun LabeledRow(label: String, value: String) {
    Column(Modifier.padding(vertical = 4.dp)) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        SelectionContainer { Text(value, fontFamily = FontFamily.Monospace) }
    }
}

/**
 * The flow has three stages: CHOICE, GENERATE and IMPORT. The name, busy and error states live
 * above the stage switch, so a name typed while generating is still there on the import stage, and
 * an error stays under whichever stage is showing.
 */
@Composable
private fun AddIdentity(vault: Vault, onDone: () -> Unit, activity: ActivityContext) {
    var stage by remember { mutableStateOf(AddIdentityStage.CHOICE) }
    val name = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // The scope is tied to this composable, so a generation still running is cancelled when
    // AddIdentity leaves the composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        when (stage) {
            AddIdentityStage.CHOICE -> {
                Button(onClick = { stage = AddIdentityStage.GENERATE }, content = IdLabels.`lambda$_1899811624`)
                Button(onClick = { stage = AddIdentityStage.IMPORT }, content = IdLabels.`lambda$_132622502`)
                TextButton(onClick = onDone, content = IdLabels.`lambda$413940517`)
            }
            AddIdentityStage.GENERATE -> {
                // These states are remembered inside the GENERATE branch. Going back to CHOICE
                // forgets them, so re-entering GENERATE starts again at X25519 with every option
                // cleared.
                var type by remember { mutableStateOf(GenKeyType.X25519) }
                val requireAuth = remember { mutableStateOf(false) }
                val useP256 = remember { mutableStateOf(false) }
                val pin = remember { mutableStateOf("") }
                val needsPin = remember { mutableStateOf(false) }
                val skError = remember { mutableStateOf("") }
                // Each pair links a key type to its label content. Both the row and the radio
                // button set the type, so tapping anywhere on the row selects it.
                for ((t, label) in listOf(GenKeyType.X25519 to IdLabels.`lambda$1188370842`, GenKeyType.QUANTUM_SAFE to IdLabels.`lambda$648146844`, GenKeyType.SSH_ED25519 to IdLabels.`lambda$_782963053`, GenKeyType.HARDWARE to IdLabels.`lambda$_81028460`, GenKeyType.SECURITY to IdLabels.`lambda$620906133`)) {
                    Row(Modifier.fillMaxWidth().selectable(selected = t == type, onClick = { type = t }), verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = t == type, onClick = { type = t })
                        label()
                    }
                }
                // requireAuth is shown only for HARDWARE. It keeps its value while other types are
                // picked and is passed only to the hardware branch.
                if (type == GenKeyType.HARDWARE) {
                    Row(Modifier.fillMaxWidth().toggleable(requireAuth.value, onValueChange = { requireAuth.value = it }), verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(requireAuth.value, onCheckedChange = null)
                        Text(stringResource(R.string.identities_hw_require_auth))
                    }
                }
                if (type == GenKeyType.SECURITY) {
                    // useP256 false goes with the identities_sk_ed25519 label and true with the
                    // identities_sk_p256 label. The chosen value and the PIN are passed together
                    // to SecurityKeyEnrollment.
                    for ((p256, label) in listOf(false to R.string.identities_sk_ed25519, true to R.string.identities_sk_p256)) {
                        Row(Modifier.fillMaxWidth().selectable(selected = useP256.value == p256, onClick = { useP256.value = p256 }), verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = useP256.value == p256, onClick = { useP256.value = p256 })
                            Text(stringResource(label))
                        }
                    }
                    OutlinedTextField(pin.value, { pin.value = it }, label = IdLabels.`lambda$_909003486`, singleLine = true, modifier = Modifier.fillMaxWidth())
                    if (skError.value.isNotEmpty()) Text(skError.value, color = MaterialTheme.colorScheme.error)
                }
                OutlinedTextField(name.value, { name.value = it }, label = IdLabels.`lambda$754803856`, singleLine = true, modifier = Modifier.fillMaxWidth())
                // Disabling the button while busy stops a second tap from starting a second
                // generation. skError is cleared before each attempt, so only the latest
                // security-key message is shown.
                Button(enabled = !busy.value, onClick = {
                    skError.value = ""
                    busy.value = true
                    scope.launch {
                        try {
                            // Every branch is handed busy and onDone. The shared catch below
                            // covers an exception from any of them: it clears busy, which
                            // re-enables the button, and shows an error text built with
                            // identities_error_generate as its fallback resource.
                            when (type) {
                                GenKeyType.SSH_ED25519 -> addEd25519Identity(vault, onDone, name, busy)
                                GenKeyType.QUANTUM_SAFE -> addHybridIdentity(vault, onDone, name, busy)
                                GenKeyType.HARDWARE -> addHardwareKeyIdentity(vault, onDone, requireAuth, name, busy, error)
                                GenKeyType.SECURITY -> SecurityKeyEnrollment(vault, onDone, activity, useP256, name, pin, busy, needsPin, skError).run()
                                else -> X25519Generation(vault, onDone, name, busy).run()
                            }
                        } catch (e: Exception) {
                            busy.value = false
                            error.value = ErrorMessages.describeErrorText(context, e, R.string.identities_error_generate)
                        }
                    }
                }) { Text(stringResource(if (busy.value) R.string.identities_generating else R.string.identities_generate)) }
                // Going back to CHOICE keeps the typed name, but it drops every option that
                // belongs only to GENERATE.
                TextButton(onClick = { stage = AddIdentityStage.CHOICE }, content = IdLabels.`lambda$1536547540`)
            }
            AddIdentityStage.IMPORT -> {
                // The MutableState object is kept as well as the delegated var, because
                // ImportIdentityDialog is given the state itself rather than its current text.
                val keyState = remember { mutableStateOf("") }
                var key by keyState
                var passphrase by remember { mutableStateOf("") }
                OutlinedTextField(name.value, { name.value = it }, label = IdLabels.`lambda$960076988`, singleLine = true, modifier = Modifier.fillMaxWidth())
                // Editing the key clears any earlier error, so a stale parse message does not stay
                // next to new input.
                OutlinedTextField(key, { key = it; error.value = null }, label = IdLabels.`lambda$2117322405`, minLines = 3, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(passphrase, { passphrase = it }, label = IdLabels.`lambda$_1892508988`, singleLine = true, modifier = Modifier.fillMaxWidth())
                // Import needs a non-blank key and no work in progress.
                Button(enabled = !busy.value && key.isNotBlank(), onClick = {
                    if (key.uppercase().contains("AGE-PLUGIN-YUBIKEY-1")) {
                        busy.value = true
                        scope.launch { ImportIdentityDialog(busy, keyState, mutableStateOf(null), vault, error, Action { onDone() }, context, name.value) }
                        return@Button
                    }
                    val namer = AppContextFactory.create(context)
                    try {
                        // The prefix test trims the text and ignores case, but the untrimmed key
                        // is what gets passed on. Any key without that prefix goes to the OpenSSH
                        // parser together with the passphrase, which may be empty.
                        val stored = if (key.trim().startsWith("AGE-SECRET-KEY-", ignoreCase = true)) ResultCard.ageKeyToIdentity(key, name.value, namer)
                        else ResultCard.parseOpenSshPrivateKey(key, passphrase, name.value, namer)
                        // The identity is added and the flow finishes only when parsing threw
                        // nothing. On failure the stage and the typed text stay as they are.
                        vault.addIdentity(stored)
                        onDone()
                    } catch (e: Exception) {
                        // The exception's own message wins; describeErrorText is used only when
                        // the message is null.
                        error.value = e.message ?: ErrorMessages.describeErrorText(context, e, R.string.identities_error_import_failed)
                    }
                }) { Text(stringResource(R.string.identities_import)) }
                TextButton(onClick = { stage = AddIdentityStage.CHOICE }, content = IdLabels.`lambda$1741820672`)
            }
        }
        // A single error slot serves all three stages and is drawn last, below the active stage's
        // controls.
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

@Composable
private fun IdentityDetailView(model: LockViewModel, activity: ActivityContext, id: String?, onBack: () -> Unit) {
    val vault = model.vault
    // The identity is looked up again on every recomposition. The result is null when id is null
    // or when the identity has been trashed or removed elsewhere.
    val identity = vault.identities.firstOrNull { it.id == id }
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The MutableState object is kept so that RecipientRenameAction can receive it alongside the
    // delegated var.
    val renamingState = remember { mutableStateOf(false) }
    var renaming by renamingState
    var confirmReveal by remember { mutableStateOf(false) }
    var revealed by remember { mutableStateOf<String?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    var revealError by remember { mutableStateOf(false) }
    var askPassword by remember { mutableStateOf(false) }
    // pendingReveal holds the reveal step between the reveal confirmation and the password dialog.
    // It starts as a no-op, so confirming a password before any reveal request does nothing.
    var pendingReveal by remember { mutableStateOf({}) }
    var paper by remember { mutableStateOf(false) }
    // The paper backup flow replaces this view only while the identity still exists; its callback
    // clears the flag and brings the details back.
    if (paper && identity != null) {
        PaperBackupScreen(model, activity, identity) { paper = false }
        return
    }
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack, content = backButtonLabel)
        // return@Column ends only the column. The separate return further down keeps the dialogs
        // from using a null identity.
        if (identity == null) {
            Text(stringResource(R.string.identities_not_found))
            return@Column
        }
        LabeledRow(stringResource(R.string.identities_row_name), identity.name)
        LabeledRow(stringResource(R.string.identities_row_type), identityTypeName(identity.type))
        // createdAt is read as epoch milliseconds and formatted with the device's default locale
        // and time zone.
        LabeledRow(stringResource(R.string.identities_row_created), DateFormat.getDateTimeInstance().format(Date(identity.createdAt)))
        // A formatting failure shows an empty key instead of crashing, and Copy would then put an
        // empty string on the clipboard.
        val publicKey = runCatching { IdentityCodecKt.formatIdentityPublicKey(identity) }.getOrNull() ?: ""
        LabeledRow(stringResource(R.string.identities_key_public), publicKey)
        Text(stringResource(R.string.identities_public_hint), style = MaterialTheme.typography.bodySmall)
        OutlinedButton(onClick = { clipboard.setText(AnnotatedString(publicKey)) }) { Text(stringResource(R.string.action_copy)) }
        // The private key row appears only after a successful reveal. revealed is remembered, so
        // the key stays on screen until this view leaves the composition.
        revealed?.let { LabeledRow(stringResource(R.string.identities_key_private), it) }
        Row {
            OutlinedButton(onClick = { renaming = true }, content = renameButtonLabel)
            Spacer(Modifier.width(8.dp))
            if (revealed == null) OutlinedButton(onClick = { confirmReveal = true }, content = revealKeyButtonLabel)
        }
        // Setting the active identity writes it to the vault at once. The active identity shows a
        // note instead of the button.
        if (vault.activeIdentityId == identity.id) Text(stringResource(R.string.identities_is_active_note))
        else OutlinedButton(onClick = { vault.activeIdentityId = identity.id; vault.save() }, content = setActiveButtonLabel)
        OutlinedButton(onClick = { paper = true }) { Text(stringResource(R.string.identities_paper_create_pdf)) }
        OutlinedButton(onClick = { confirmDelete = true }, content = deleteIdentityButtonLabel)
    }
    // Guards everything below, which reads identity.id and identity.name.
    if (identity == null) return
    // The dialog passes a trimmed, non-blank name. The last argument to RecipientRenameAction is 0
    // here and 1 in RecipientDetailView.
    if (renaming) RenameDialog(renameIdentityTitle, identity.name, { renaming = false }) { newName ->
        RecipientRenameAction(vault, identity.id, mutableStateOf(newName), renamingState, 0).invoke()
    }
    // The reveal has two steps. First this warning is confirmed. Then, if credentialType() is
    // non-null, the password dialog runs pendingReveal; otherwise AuthPrompt runs reveal directly.
    // A null result from getPrivateKeyDisplay, or an exception from it, leaves revealed null and
    // opens the failure dialog.
    if (confirmReveal) AlertDialog(
        onDismissRequest = { confirmReveal = false },
        text = { Text(stringResource(R.string.identities_reveal_warning)) },
        confirmButton = {
            TextButton(onClick = {
                confirmReveal = false
                // The key shows only after the user confirms it is them: the app password when the
                // vault has one, otherwise the biometric / screen-lock prompt.
                val reveal = {
                    revealed = runCatching { IdentityCodecKt.getPrivateKeyDisplay(context, identity) }.getOrNull()
                    revealError = revealed == null
                }
                if (vault.credentialType() != null) askPassword = true
                else AuthPrompt(activity).request(context.getString(R.string.identities_reveal_private), Action { reveal() })
                pendingReveal = reveal
            }, content = revealButtonLabel)
        },
        dismissButton = { TextButton(onClick = { confirmReveal = false }, content = cancelRevealButtonLabel) },
    )
    // Closing the dialog before running pendingReveal means a failed reveal shows its error dialog
    // on its own, not on top of the password prompt.
    if (askPassword) PasswordCheckDialog(model, { askPassword = false }) { askPassword = false; pendingReveal() }
    if (revealError) AlertDialog(onDismissRequest = { revealError = false }, text = revealFailedMessage,
        confirmButton = { TextButton(onClick = { revealError = false }, content = okButtonLabel) })
    // Deleting moves the identity to the trash and then goes back to the list, because this view
    // would otherwise only show not-found.
    if (confirmDelete) AlertDialog(
        onDismissRequest = { confirmDelete = false },
        title = { Text(stringResource(R.string.identities_delete_button)) },
        text = encryptedFilesWarning,
        confirmButton = {
            TextButton(onClick = {
                confirmDelete = false
                trashIdentity(vault, identity.id)
                onBack()
            }, content = deleteButtonLabel)
        },
        dismissButton = { TextButton(onClick = { confirmDelete = false }, content = cancelDialogButtonLabel) },
    )
}

/** Asks for the app password and runs [onConfirmed] once it opens the vault's password blob. */
@Composable
private fun PasswordCheckDialog(model: LockViewModel, onDismiss: () -> Unit, onConfirmed: () -> Unit) {
    var password by remember { mutableStateOf("") }
    var wrong by remember { mutableStateOf(false) }
    // checking disables the confirm button while a check runs, so the password cannot be submitted
    // twice at once.
    var checking by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.ids_reveal_password_title)) },
        text = {
            Column {
                OutlinedTextField(password, { password = it; wrong = false }, label = { Text(stringResource(R.string.ids_reveal_password_label)) }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation())
                if (wrong) Text(stringResource(R.string.ids_reveal_password_wrong), color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = {
            TextButton(enabled = password.isNotEmpty() && !checking, onClick = {
                checking = true
                scope.launch {
                    // The check runs on Dispatchers.Default with a fresh char array for each
                    // attempt. Any exception counts as a wrong password because of
                    // getOrDefault(false).
                    val ok = withContext(Dispatchers.Default) { runCatching { ConfirmPasswordOkCheck(model, password.toCharArray()).execute() }.getOrDefault(false) }
                    checking = false
                    // After withContext the coroutine continues in the composable's scope, where
                    // it updates the dialog state. Typing clears wrong again.
                    if (ok) onConfirmed() else wrong = true
                }
            }, content = revealButtonLabel)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelRevealButtonLabel) },
    )
}

/** Moves an identity to Recently deleted (newest first); an active identity passes the mark to the last one left. */
internal fun trashIdentity(vault: Vault, id: String) {
    // An unknown id does nothing, and nothing is saved.
    val i = vault.identities.indexOfFirst { it.id == id }
    if (i < 0) return
    val identity = vault.identities.removeAt(i)
    // Inserting at index 0 keeps Recently deleted ordered newest first.
    vault.trashedIdentities.add(0, TrashedIdentity(identity, System.currentTimeMillis()))
    // Example: with identities A, B and C where B is active, trashing B leaves A and C with C
    // active. Trashing the only identity leaves the active id null. Trashing an identity that is
    // not active leaves the mark where it is.
    if (vault.activeIdentityId == id) vault.activeIdentityId = vault.identities.lastOrNull()?.id
    // A single save covers the removal, the trash entry and any change of the active id.
    vault.save()
}

/**
 * This follows the same steps as trashIdentity, minus the active mark, which recipients do not
 * have: an unknown id is ignored and the newest entry goes first.
 */
internal fun trashRecipient(vault: Vault, id: String) {
    val i = vault.recipients.indexOfFirst { it.id == id }
    if (i < 0) return
    vault.trashedRecipients.add(0, TrashedRecipient(vault.recipients.removeAt(i), System.currentTimeMillis()))
    vault.save()
}

/**
 * The text starts from current only on first composition; the state is not keyed, so a later
 * change to current does not reset what the user typed. Save stays disabled for blank text and
 * passes the trimmed text.
 */
@Composable
private fun RenameDialog(title: @Composable () -> Unit, current: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var text by remember { mutableStateOf(current) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = { OutlinedTextField(text, { text = it }, label = nameFieldLabel, singleLine = true) },
        confirmButton = { TextButton(enabled = text.isNotBlank(), onClick = { onSave(text.trim()) }, content = saveButtonLabel) },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelButtonLabel) },
    )
}

/**
 * Each source ends in review before saving. Paste and scan produce one candidate, while GitHub
 * produces a list of fetched candidates that are reviewed together.
 */
@Composable
private fun AddRecipient(vault: Vault, activity: ActivityContext, onDone: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var source by remember { mutableStateOf(AddRecipientSource.PASTE) }
    var text by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // candidate holds the one parsed recipient under review for the paste and scan sources; the
    // GitHub source uses fetched instead.
    var candidate by remember { mutableStateOf<EditableCandidate?>(null) }
    var askUnnamed by remember { mutableStateOf(false) }
    val githubUser = remember { mutableStateOf("") }
    // A non-empty fetched list switches the GitHub source from the username field to the review
    // list.
    val fetched = remember { mutableStateListOf<EditableCandidate>() }
    val fetchError = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    var scanning by remember { mutableStateOf(false) }
    // scanAttempt keys the scanning LaunchedEffect. The permission callback increments it on
    // grant, which restarts the scan; a denial stops scanning instead.
    var scanAttempt by remember { mutableStateOf(0) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (!granted) scanning = false else scanAttempt++ }
    // The editable name is filled in advance with the parsed display name.
    val toReview: (ParsedRecipient) -> Unit = { parsed -> candidate = EditableCandidate(parsed).also { it.name = parsed.displayName } }
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onDone, content = RLabels.`lambda$1588407719`)
        // Chips rather than a second TabRow: the nested TabRow showed no tabs (Robolectric).
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Changing source clears the error but keeps candidate. A candidate parsed from paste
            // therefore still shows its review under the scan source, because scanning is offered
            // only when there is no candidate.
            AddRecipientSource.entries.forEach { s -> FilterChip(selected = s == source, onClick = { source = s; error = null }, label = { Text(s.label) }) }
        }
        // The local copy lets the branches below use the candidate as non-null.
        val c = candidate
        // Branch order matters. GitHub is handled first in both of its states, then scanning when
        // there is no candidate, then any source with no candidate gets the paste field, and every
        // remaining case shows the candidate review.
        when {
            source == AddRecipientSource.GITHUB && fetched.isEmpty() -> {
                OutlinedTextField(githubUser.value, { githubUser.value = it; fetchError.value = null }, label = RLabels.`lambda$-1746525536`, singleLine = true, modifier = Modifier.fillMaxWidth())
                // loading is set before the coroutine starts and keeps this button disabled until
                // fetchGithubRecipients changes it.
                Button(enabled = !loading.value && githubUser.value.isNotBlank(), onClick = {
                    loading.value = true
                    fetchError.value = null
                    scope.launch { fetchGithubRecipients(vault, githubUser, fetched, fetchError, loading) }
                }) { Text(stringResource(if (loading.value) R.string.ids_github_fetching else R.string.ids_github_fetch)) }
                fetchError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
            source == AddRecipientSource.GITHUB -> {
                Text(stringResource(R.string.ids_github_review, fetched.size), style = MaterialTheme.typography.bodyMedium)
                for (f in fetched) {
                    // Each fetched key can be included or left out on its own and given its own
                    // name.
                    Row(Modifier.fillMaxWidth().toggleable(f.include, onValueChange = { f.include = it }), verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(f.include, onCheckedChange = null)
                        Column(Modifier.weight(1f)) {
                            Text(recipientTypeName(f.candidate.type), style = MaterialTheme.typography.bodySmall)
                            Text(RecipientParser.abbreviateRecipient(IdentityCodecKt.formatRecipient(f.candidate)), fontFamily = FontFamily.Monospace)
                        }
                    }
                    // The placeholder shows the key's own display name, which is what
                    // saveCandidate uses when the field is left blank.
                    OutlinedTextField(f.name, { f.name = it }, label = RLabels.`lambda$-844869133`, placeholder = { Text(f.candidate.displayName) }, singleLine = true, modifier = Modifier.fillMaxWidth())
                }
                Row {
                    // Save needs at least one included key. If any included key has a blank name,
                    // the confirm dialog asks first; otherwise every included key is saved and the
                    // flow ends.
                    Button(enabled = fetched.any { it.include }, onClick = {
                        if (fetched.any { it.include && it.name.isBlank() }) askUnnamed = true else { fetched.filter { it.include }.forEach { saveCandidate(vault, it) }; onDone() }
                    }, content = RLabels.`lambda$1244650083`)
                    Spacer(Modifier.width(8.dp))
                    // Clearing the list returns to the username field, and the typed username is
                    // kept.
                    TextButton(onClick = { fetched.clear() }, content = RLabels.`lambda$488753612`)
                }
            }
            source == AddRecipientSource.SCAN && c == null -> {
                if (!scanning) Button(onClick = { scanning = true; error = null }, content = RLabels.`lambda$1490775819`)
                else {
                    // The scan runs off the main thread, and the lambda lets QrScan request the
                    // camera permission. A null result while the permission is already granted
                    // stops scanning. Otherwise the effect waits for the permission callback,
                    // whose grant reruns this effect.
                    LaunchedEffect(scanAttempt) {
                        val scanned = withContext(Dispatchers.Default) { QrScan.scan(activity) { permission.launch(it) } }
                        if (scanned != null) {
                            try {
                                val p = RecipientParser.parseRecipient(scanned, AppContextFactory.create(context))
                                // The parsed fields are kept, but the source is always recorded as
                                // QR_SCAN.
                                toReview(ParsedRecipient(p.type, p.publicKeyB64, p.sshComment, p.displayName, StoredRecipientSource.QR_SCAN, p.sourceMetadata))
                            } catch (e: Exception) {
                                error = ErrorMessages.describeErrorText(context, e, R.string.identities_error_recipient)
                            }
                            // Scanning stops after any scanned value, whether or not it parsed.
                            scanning = false
                        } else if (QrScan.hasPermission(activity)) scanning = false
                    }
                    Text(stringResource(R.string.ids_scan_scanning))
                    // Clearing scanning removes the LaunchedEffect from the composition, which
                    // cancels the scan still running.
                    TextButton(onClick = { scanning = false }, content = RLabels.`lambda$-1114924251`)
                }
            }
            c == null -> {
                OutlinedTextField(text, { text = it; error = null }, placeholder = RLabels.`lambda$-420175767`, minLines = 3, modifier = Modifier.fillMaxWidth())
                Button(enabled = text.isNotBlank(), onClick = {
                    try {
                        // A parse failure shows an error and leaves the text in place for editing.
                        toReview(RecipientParser.parseRecipient(text, AppContextFactory.create(context)))
                    } catch (e: Exception) {
                        error = ErrorMessages.describeErrorText(context, e, R.string.identities_error_recipient)
                    }
                }, content = RLabels.`lambda$1292641363`)
            }
            else -> {
                LabeledRow(stringResource(R.string.identities_row_type), recipientTypeName(c.candidate.type))
                LabeledRow(stringResource(R.string.identities_public_key), IdentityCodecKt.formatRecipient(c.candidate))
                // The weak RSA warning is shown only as information; saving is still allowed.
                if (RecipientParser.isWeakRsaKey(c.candidate.type, c.candidate.publicKeyB64)) {
                    Text(stringResource(R.string.identities_weak_rsa), color = MaterialTheme.colorScheme.error)
                }
                OutlinedTextField(c.name, { c.name = it }, label = RLabels.`lambda$-844869133`, placeholder = RLabels.`lambda$1298615028`, singleLine = true, modifier = Modifier.fillMaxWidth())
                Row {
                    // A blank name goes through the confirm dialog instead of saving straight
                    // away.
                    Button(onClick = { if (c.name.isBlank()) askUnnamed = true else { saveCandidate(vault, c); onDone() } }, content = RLabels.`lambda$1244650083`)
                    Spacer(Modifier.width(8.dp))
                    // Discarding the candidate returns to the input for the current source.
                    TextButton(onClick = { candidate = null }, content = RLabels.`lambda$488753612`)
                }
            }
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
    // Saving with a blank name keeps the name the key came with.
    val pending = if (source == AddRecipientSource.GITHUB) fetched.filter { it.include } else listOfNotNull(candidate)
    // The dialog appears only when there is something to save; confirming saves all pending
    // candidates and ends the flow.
    if (askUnnamed && pending.isNotEmpty()) AlertDialog(
        onDismissRequest = { askUnnamed = false },
        title = RLabels.`lambda$-1183859413`,
        text = RLabels.`lambda$-1261849684`,
        confirmButton = { TextButton(onClick = { askUnnamed = false; pending.forEach { saveCandidate(vault, it) }; onDone() }, content = RLabels.`lambda$1177113380`) },
        dismissButton = { TextButton(onClick = { askUnnamed = false }, content = RLabels.`lambda$1021132838`) },
    )
}

/**
 * Each save gets a new random UUID and the current time. A blank or whitespace name falls back to
 * the key's display name. The vault is saved once per candidate, so a GitHub batch of three saves
 * three times.
 */
private fun saveCandidate(vault: Vault, c: EditableCandidate) {
    val p = c.candidate
    vault.recipients.add(StoredRecipient(UUID.randomUUID().toString(), c.name.trim().ifBlank { p.displayName }, p.type, p.publicKeyB64, p.sshComment, p.source, p.sourceMetadata, System.currentTimeMillis()))
    vault.save()
}

/**
 * Unlike identities, deleting a recipient happens at once, with no confirm dialog, and the note
 * below the buttons is the only warning.
 */
@Composable
private fun RecipientDetailView(vault: Vault, id: String?, onBack: () -> Unit) {
    // As with identities, a null or stale id shows the not-found text.
    val r = vault.recipients.firstOrNull { it.id == id }
    val clipboard = LocalClipboardManager.current
    val renamingState = remember { mutableStateOf(false) }
    var renaming by renamingState
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack, content = RLabels.`lambda$1588407719`)
        if (r == null) {
            Text(stringResource(R.string.identities_recipient_not_found))
            return@Column
        }
        LabeledRow(stringResource(R.string.identities_row_name), r.name)
        LabeledRow(stringResource(R.string.identities_row_type), recipientTypeName(r.type))
        // The comment row appears only when the recipient has an SSH comment.
        r.sshComment?.let { LabeledRow(stringResource(R.string.identities_row_comment), it) }
        LabeledRow(stringResource(R.string.identities_row_source), stringResource(FileSelectors.sourceLabel(r.source)))
        // A formatting failure shows and copies an empty key rather than crashing.
        val key = runCatching { IdentityCodecKt.formatStoredRecipient(r) }.getOrNull() ?: ""
        LabeledRow(stringResource(R.string.identities_public_key), key)
        OutlinedButton(onClick = { clipboard.setText(AnnotatedString(key)) }) { Text(stringResource(R.string.action_copy)) }
        OutlinedButton(onClick = { renaming = true }, content = RLabels.`lambda$394652493`)
        // The recipient moves to the trash, and then the view goes back because it no longer
        // exists in the list.
        OutlinedButton(onClick = { trashRecipient(vault, r.id); onBack() }, content = RLabels.`lambda$-1929924203`)
        Text(stringResource(R.string.identities_recipient_delete_note), style = MaterialTheme.typography.bodySmall)
    }
    // The rename dialog opens only for a recipient that still exists.
    if (renaming && r != null) RenameDialog(RLabels.`lambda$1933250269`, r.name, { renaming = false }) { newName ->
        RecipientRenameAction(vault, r.id, mutableStateOf(newName), renamingState, 1).invoke()
    }
}
