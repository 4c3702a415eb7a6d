package com.velnovia.core.ssh

import java.time.Instant
import java.time.ZoneId
import java.util.Base64
import unnamed.AuthorizedOptionsParser
import unnamed.SshSignatureVerifier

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

    /**
     * True if the signature [request] is permitted by this entry's options at [now] (moved here
     * from the Java twin's `isPermitted`).
     */
    fun permits(request: SshSignatureVerifier.Verified, now: Instant): Boolean {
        // A request that is not valid is never permitted, whatever the options or flags say.
        val flags = request.flags
        if (!request.valid) return false
        // Options are parsed on every call, against the system default time zone.
        val opts = AuthorizedOptionsParser.parseOptions(options, ZoneId.systemDefault())
        if (!opts.permits(request.namespace, now)) return false
        // Flag bit 0x1 is checked against noTouchRequired, bit 0x4 against verifyRequired;
        // missing flags (not a security key) do not count as cleared bits.
        val touched = flags?.let { it and 1 != 0 }
        return (touched != false || opts.noTouchRequired) &&
            (!opts.verifyRequired || flags?.let { it and 4 != 0 } != false)
    }
}
