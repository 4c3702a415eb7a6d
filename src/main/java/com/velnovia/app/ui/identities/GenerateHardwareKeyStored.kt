package com.velnovia.app.ui.identities

import com.velnovia.app.security.keystore.HardwareKeyService
import com.velnovia.app.vault.StoredIdentity

/**
 * Generate a hardware key under a fresh alias, then wrap it as a [StoredIdentity].
 * Runs off the main thread (the caller dispatches).
 */
internal fun generateHardwareKeyStored(requireAuth: Boolean, name: String): StoredIdentity {
    // A fresh alias per call keeps a new key from reusing an existing keystore entry.
    val alias = HardwareKeyService.newAlias()
    val generated = HardwareKeyService.generate(alias, requireAuth)
    // Whitespace-only names count as blank and become "hardware key".
    val label = name.trim().ifBlank { "hardware key" }
    return HardwareKeyService.toStoredIdentity(label, generated)
}
