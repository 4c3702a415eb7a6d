/*
 * Creates a hardware key on the IO dispatcher and saves it to the vault. Both the success path and
 * the failure path clear the busy flag, but onDone runs only on success.
 */
package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState

import com.velnovia.app.vault.Vault

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addHardwareKeyIdentity(
    vault: Vault,
    onDone: () -> Unit,
    requireAuth: MutableState<Boolean>,
    name: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    try {
        val stored = withContext(Dispatchers.IO) { generateHardwareKeyStored(requireAuth.value, name.value) }
        vault.addIdentity(stored)
        busy.value = false
        onDone()
    } catch (e: Exception) {
        // Any exception from key generation or from the vault write ends up here; an exception
        // with a null message shows a fixed fallback text.
        error.value = e.message ?: "Couldn't create the hardware key."
        busy.value = false
    }
}
