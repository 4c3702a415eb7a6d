package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState

import com.velnovia.app.vault.Vault

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Generate an SSH Ed25519 key and store it in the vault. We keep only the seed as
 * the private material.
 */
internal suspend fun addEd25519Identity(
    vault: Vault,
    onDone: () -> Unit,
    name: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    // Key generation is CPU-bound, so it runs on Default; the vault write and state updates then
    // resume in the caller's context.
    val stored = withContext(Dispatchers.Default) { generateEd25519Stored(name) }
    vault.addIdentity(stored)
    // Cleared only on success; if generation or addIdentity throws, busy stays true and onDone is
    // skipped.
    busy.value = false
    onDone()
}
