/*
 * Builds a vault record of type MLKEM768X25519 from a newly generated hybrid identity, under a
 * random UUID and the current time. Its public key and seed are stored encoded with b64e.
 */
package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState

import com.velnovia.app.vault.b64e
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.core.recipients.HybridIdentity

import java.util.UUID

internal fun generateHybridStored(name: MutableState<String>): StoredIdentity {
    val id = HybridIdentity.generate()
    // A name that is empty or only whitespace falls back to the default label "quantum-safe
    // identity".
    val label = name.value.trim().ifBlank { "quantum-safe identity" }
    return StoredIdentity(
        id = UUID.randomUUID().toString(),
        name = label,
        type = StoredIdentityType.MLKEM768X25519,
        publicKeyB64 = b64e(id.publicKey),
        privateKeyB64 = b64e(id.seed),
        createdAt = System.currentTimeMillis(),
    )
}
