package com.velnovia.core.ssh

import java.util.Base64

/**
 * A single entry from an OpenSSH allowed_signers file.
 *
 * @property principals principals this trust line authorises signatures
 *   from.
 * @property options the optional options field (verbatim), e.g.
 *   `cert-authority` — null when absent.
 * @property keyType e.g. `ssh-ed25519`, `ecdsa-sha2-nistp256`, `ssh-rsa`.
 * @property keyBase64 the base64 key blob, exactly as written.
 * @property comment the optional trailing comment — null when absent.
 */
data class AllowedSigner(
    val principals: List<String>,
    val options: String? = null,
    val keyType: String,
    val keyBase64: String,
    val comment: String? = null,
) {
    /** The decoded SSH wire-format public key blob, or null if the base64 is
     *  malformed. */
    val publicKeyWire: ByteArray?
        get() = try {
            Base64.getDecoder().decode(keyBase64)
        } catch (e: IllegalArgumentException) {
            null
        }

    /**
     * True when this entry's key blob equals [candidate] and the entry lists
     * [principal].
     */
    fun matches(principal: String, candidate: ByteArray): Boolean {
        val wire = publicKeyWire ?: return false
        return wire.contentEquals(candidate) && principal in principals
    }
}
