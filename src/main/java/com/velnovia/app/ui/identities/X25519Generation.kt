/*
 * Creates a new X25519 identity off the main thread, stores it in the vault, then clears busy and
 * calls onDone.
 */
package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.X25519Identity
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class X25519Generation(
    private val vault: Vault,
    private val onDone: () -> Unit,
    private val name: MutableState<String>,
    private val busy: MutableState<Boolean>
) {
    suspend fun run() {
        // Key generation and encoding are CPU work, so they run on Dispatchers.Default; only the
        // finished StoredIdentity leaves the block.
        val identity = withContext(Dispatchers.Default) {
            val id = X25519Identity.generate()
            val uuid = UUID.randomUUID().toString()
            val withFallback = name.value.trim()
            // A blank or whitespace-only name falls back to the default label: "  " trims to ""
            // and becomes "age identity".
            val label = withFallback.ifBlank { "age identity" }
            val type = StoredIdentityType.X25519
            val publicKey = b64e(id.publicKey)
            val privateKey = b64e(id.privateKey)
            val createdAt = System.currentTimeMillis()
            StoredIdentity(uuid, label, type, publicKey, privateKey, createdAt = createdAt)
        }
        vault.addIdentity(identity)
        busy.value = false
        onDone()
    }
}
