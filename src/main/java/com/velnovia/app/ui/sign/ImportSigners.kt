/*
 * Reads an allowed_signers file from a document URI on the IO dispatcher, parses it, converts each
 * entry into a stored signer and adds it to the vault, then summarises the counts in a status
 * state. Any exception thrown along the way becomes an import-failed message.
 */
package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.StoredSignerSource
import com.velnovia.app.vault.Vault
import com.velnovia.core.ssh.AllowedSigners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importSigners(
    context: Context,
    uri: Uri,
    vault: Vault,
    status: MutableState<String?>,
) {
    try {
        val text = withContext(Dispatchers.IO) { readSignersText(context, uri) }
        val signers = AllowedSigners.parse(text)
        var imported = 0
        var skipped = 0
        for (allowed in signers) {
            val stored = StoredSigner.fromAllowedSigner(allowed, StoredSignerSource.IMPORT_ALLOWED_SIGNERS)
            // An entry is skipped when conversion yields null or addSigner returns false; for
            // example, three entries with one rejected give imported 2, skipped 1.
            if (stored != null && vault.addSigner(stored)) imported++ else skipped++
        }
        setSignersStatus(
            status,
            when {
                // An empty parse result is checked first, so a file with no entries never reports
                // "Imported 0".
                signers.isEmpty() -> "No allowed_signers entries found in that file."
                skipped == 0 -> "Imported $imported signer${if (imported == 1) "" else "s"}."
                else -> "Imported $imported, skipped $skipped (already present or unreadable)."
            },
        )
    } catch (e: Exception) {
        setSignersStatus(status, "Import failed: ${e.message}")
    }
}
