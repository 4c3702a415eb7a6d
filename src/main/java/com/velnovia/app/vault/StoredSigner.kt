package com.velnovia.app.vault

import com.velnovia.core.ssh.AllowedSigner
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A trusted SSH signer, kept as one allowed_signers entry: [name] is its principals field,
 * [keyType] and [publicKeyWireB64] its key, [options] its options field.
 */
@Serializable
data class StoredSigner(
    val id: String,
    val name: String,
    val keyType: String,
    val publicKeyWireB64: String,
    val comment: String?,
    @Serializable(with = StoredSignerSourceSerializer::class) val source: StoredSignerSource,
    val addedAt: Long,
    val options: String? = null,
) {
    /** The OpenSSH SHA256 fingerprint of the key; throws if the stored key is not Base64. */
    fun fingerprint(): String = formatFingerprint(Base64.getDecoder().decode(publicKeyWireB64))

    fun toAllowedSigner(): AllowedSigner =
        AllowedSigner(name.split(','), options, keyType, publicKeyWireB64, comment)

    companion object {
        /** The signer for an allowed_signers entry, or null when its key blob is not Base64. */
        fun fromAllowedSigner(allowed: AllowedSigner, source: StoredSignerSource): StoredSigner? {
            val wire = allowed.publicKeyWire ?: return null
            return StoredSigner(
                UUID.randomUUID().toString(), allowed.principals.joinToString(","), allowed.keyType,
                b64e(wire), allowed.comment, source, System.currentTimeMillis(), allowed.options,
            )
        }

        /** "SHA256:" and the unpadded Base64 SHA-256 of the key's wire blob, as ssh-keygen shows it. */
        fun formatFingerprint(publicKeyWire: ByteArray): String =
            "SHA256:" + Base64.getEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(publicKeyWire))
    }
}
