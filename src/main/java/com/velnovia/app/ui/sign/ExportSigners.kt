/*
 * Writes caller-supplied allowed_signers text to a document URI on the IO dispatcher, then reports
 * the outcome through a Compose status state, catching any exception as an export failure.
 */
package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportSigners(
    vault: Vault,
    context: Context,
    uri: Uri,
    text: String,
    status: MutableState<String?>,
) {
    try {
        withContext(Dispatchers.IO) { writeSignersText(context, uri, text) }
        // The count comes from the vault rather than from the written text, and exactly one signer
        // reads as singular.
        setSignersStatus(status, "Exported ${vault.signers.size} signer${if (vault.signers.size == 1) "" else "s"}.")
    } catch (e: Exception) {
        setSignersStatus(status, "Export failed: ${e.message}")
    }
}
