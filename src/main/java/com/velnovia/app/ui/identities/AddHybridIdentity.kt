package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState

import com.velnovia.app.vault.Vault

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Generate an MLKEM768-X25519 hybrid identity and store it in the vault.
 */
internal suspend fun addHybridIdentity(
    vault: Vault,
    onDone: () -> Unit,
    name: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    // Generation runs on Default because it is CPU-bound; there is no catch here, so a failure
    // leaves busy set.
    val stored = withContext(Dispatchers.Default) { generateHybridStored(name) }
    vault.addIdentity(stored)
    busy.value = false
    onDone()
}
