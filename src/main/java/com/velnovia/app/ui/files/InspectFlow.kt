/*
 * Lets the user pick one age file and shows what its header reveals. Until a report exists the
 * screen offers the picker, any last error and a cancel button; once inspectFile has produced an
 * InspectReport, the screen lists that report instead. Every picker launch sets
 * vault.autoLockSuppressed to true, and the picker callback sets it back to false whatever the
 * outcome. Clearing the report returns the screen to the picker view.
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

/**
 * Button contents are kept as top-level values, so each recomposition passes the same lambda
 * instances.
 */
private val pickFileLambda: @Composable RowScope.() -> Unit =
    { Text("Pick a file…") }

private val cancelLambda: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

private val inspectAnotherLambda: @Composable RowScope.() -> Unit =
    { Text("Inspect another") }

private val doneLambda: @Composable RowScope.() -> Unit =
    { Text("Done") }

/** Inspect: pick an age file, list its stanzas, which identity opens it, or that only a passphrase does. */
@Composable
internal fun InspectScreen(vault: Vault, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null means no file has been inspected yet, and this one value chooses between the two
    // layouts below.
    var report by remember { mutableStateOf<InspectReport?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        vault.autoLockSuppressed = false
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch {
            try {
                // Copies the identities on the calling coroutine, so the IO work reads a fixed
                // list.
                val ids = vault.identities.toList()
                report = withContext(Dispatchers.IO) {
                    // Each stored identity is converted to an age identity, and a conversion that
                    // throws becomes null instead of failing the whole inspection.
                    inspectFile(context, SafIo.sourceRef(context, uri), ids) { runCatching { it.toAgeIdentity() }.getOrNull() }
                }
                // A successful inspection clears the message left by an earlier failure.
                error = null
            } catch (e: Exception) {
                // Falls back to the exception's toString when it carries no message.
                error = e.message ?: e.toString()
            }
        }
    }
    val shown = report
    if (shown == null) {
        Text(stringResource(R.string.files_inspect_intro))
        Button({ vault.autoLockSuppressed = true; pick.launch(arrayOf("*/*")) }, Modifier.fillMaxWidth(), content = pickFileLambda)
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        TextButton(onBack, content = cancelLambda)
        return
    }
    Text(shown.name, style = MaterialTheme.typography.titleSmall)
    // A negative size stands for an unknown length and is shown as a question mark.
    Text(stringResource(R.string.files_inspect_summary, stringResource(if (shown.armored) R.string.files_inspect_armored else R.string.files_inspect_binary),
        if (shown.size >= 0) shown.size.toString() else "?", shown.headerSize), style = MaterialTheme.typography.bodySmall)
    // When detail is empty, trimEnd drops the dangling separator: title X25519 with empty detail
    // gives "X25519 · ", trimmed to X25519.
    shown.stanzas.forEach { Text("${it.title} · ${it.detail}".trimEnd(' ', '·')) }
    // A matching identity takes precedence, and passphraseOnly is consulted only when none
    // matched.
    Text(when {
        shown.matchedBy != null -> stringResource(R.string.files_inspect_can_decrypt, shown.matchedBy)
        shown.passphraseOnly -> stringResource(R.string.files_inspect_needs_passphrase)
        else -> stringResource(R.string.files_inspect_cannot_open)
    })
    OutlinedButton({ report = null; vault.autoLockSuppressed = true; pick.launch(arrayOf("*/*")) }, Modifier.fillMaxWidth(), content = inspectAnotherLambda)
    TextButton({ report = null; onBack() }, content = doneLambda)
}
