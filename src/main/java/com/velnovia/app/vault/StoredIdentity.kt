package com.velnovia.app.vault

import kotlinx.serialization.Serializable

/**
 * One of the vault's own keys. [publicKeyB64]/[privateKeyB64] hold the key material in standard
 * Base64 (for security-key identities the credential id; for YubiKey identities the stub).
 * [sshComment] also keeps a security key's FIDO application; [keystoreAlias] names the Android
 * Keystore key of a hardware identity; [touchPolicy] is a YubiKey's touch policy name.
 */
@Serializable
data class StoredIdentity(
    val id: String,
    val name: String,
    @Serializable(with = StoredIdentityTypeSerializer::class) val type: StoredIdentityType,
    val publicKeyB64: String,
    val privateKeyB64: String,
    val sshComment: String? = null,
    val keystoreAlias: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val touchPolicy: String? = null,
)

/** An identity moved to the trash at [deletedAt] (epoch millis). */
@Serializable
data class TrashedIdentity(val identity: StoredIdentity, val deletedAt: Long)
