/*
 * Builds a vault record for a freshly generated SSH Ed25519 key under a random UUID and the
 * current time. The public key and the seed are stored encoded with b64e.
 */
package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState

import com.velnovia.app.vault.b64e
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.core.recipients.SSHEd25519Identity

import java.util.UUID

internal fun generateEd25519Stored(name: MutableState<String>): StoredIdentity {
    val id = SSHEd25519Identity.generate()
    // A name that is blank after trimming gets a default label, so "  " becomes "SSH Ed25519".
    val label = name.value.trim().ifBlank { "SSH Ed25519" }
    return StoredIdentity(
        id = UUID.randomUUID().toString(),
        name = label,
        type = StoredIdentityType.SSH_ED25519,
        publicKeyB64 = b64e(id.edPublicKey),
        privateKeyB64 = b64e(id.edSeed),
        createdAt = System.currentTimeMillis(),
    )
}
