/*
 * Checks an SSH signature blob against a namespace and sorts the signer into one of three cases:
 * one of the user's own stored identities, an entry from the trusted-signers list, or unknown. The
 * public key inside the signature is read first to choose at most one candidate, and own
 * identities win over trusted signers. The chosen signer's options then decide whether the
 * cryptographic check may accept a signature made without touch. Only after the check passes is
 * the candidate's key compared with the verified key. A match gives TRUSTED, a listed signer whose
 * entry refuses gives VALID_UNKNOWN with a reason, and a failed check gives INVALID.
 */
package unnamed

import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredSigner
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

abstract class SignatureVerifier {

    companion object {
        @JvmStatic
        fun verify(bArr: ByteArray, list: List<StoredIdentity>, trustedSigners: List<StoredSigner>, namespace: String, identityDetector: (String) -> ByteArray): VerifyResult {
            // Every failure return uses this status, while the success paths pass their own.
            val status = VerifyStatus.INVALID
            // Public key carried by the signature; oversized input is not parsed
            val publicKeyWire = try {
                // A blob over 16384 bytes or any parse failure gives null, so neither candidate is
                // looked up and the result can be VALID_UNKNOWN at best.
                if (bArr.size > 16384) null else SshSignatureVerifier.parse(bArr).publicKey
            } catch (e: Exception) { null }

            val ownIdentity = publicKeyWire?.let { wire ->
                list.firstOrNull { identity ->
                    val b = wireKey(identity)
                    b != null && b.contentEquals(wire)
                }
            }
            // A trusted signer is searched only when no own identity matched, so a key present in
            // both lists is reported under the identity's name.
            val trustedSigner = if (ownIdentity != null || publicKeyWire == null) null else {
                trustedSigners.firstOrNull { signer ->
                    val b = try { MagicSshBytesKey.decodeBase64(signer.publicKeyWireB64) } catch (e: IllegalArgumentException) { null }
                    b != null && b.contentEquals(publicKeyWire)
                }
            }
            val allowedSigner = trustedSigner?.toAllowedSigner()
            // Only the no-touch-required option is read here; with no trusted signer this is
            // false, so the check is told to require touch.
            val isHardwareIdentity = allowedSigner?.let { AuthorizedOptionsParser.parseOptions(it.options, ZoneOffset.UTC).noTouchRequired } ?: false

            val verifiedSignatureIdentity = try {
                // I/O errors reach the caller, while protocol and other failures become INVALID
                // results with the fingerprint "unknown".
                SshSignatureVerifier.check(bArr, namespace, isHardwareIdentity, identityDetector)
            } catch (e: IOException) {
                throw e
            } catch (e: ProtocolException) {
                return VerifyResult(status, "unknown", null, DeferredText(R.string.sign_reason_malformed))
            } catch (e: Exception) {
                return VerifyResult(status, "unknown", null, DeferredText(R.string.sign_reason_unchecked))
            }

            val detected = verifiedSignatureIdentity.flags
            val wire = verifiedSignatureIdentity.publicKey
            val sigNamespace = verifiedSignatureIdentity.namespace
            if (!verifiedSignatureIdentity.valid) {
                // A null failure on an invalid result falls back to the generic mismatch reason.
                return VerifyResult(status, verifiedSignatureIdentity.fingerprint, null, when (verifiedSignatureIdentity.failure) {
                    VerifyFailure.NAMESPACE_MISMATCH -> DeferredText(R.string.sign_reason_namespace, sigNamespace)
                    VerifyFailure.NON_EDWARDS_KEY -> DeferredText(R.string.sign_reason_rsa_key)
                    VerifyFailure.HARDWARE_KEY_MISMATCH -> DeferredText(R.string.sign_reason_no_touch)
                    VerifyFailure.INVALID, null -> DeferredText(R.string.sign_reason_mismatch)
                })
            }

            if (ownIdentity != null) {
                val b = wireKey(ownIdentity)
                val wire = verifiedSignatureIdentity.publicKey
                // The comparison uses the key the check verified, not the one taken from the early
                // parse.
                if (b != null && b.contentEquals(wire)) {
                    return VerifyResult(VerifyStatus.TRUSTED, verifiedSignatureIdentity.fingerprint, ownIdentity.name, null, verifiedSignatureIdentity.publicKey)
                }
            }

            if (trustedSigner != null && allowedSigner != null) {
                val signerOptions = allowedSigner.options
                val hardwareWire = trustedSigner.publicKeyWireB64
                val b = try { MagicSshBytesKey.decodeBase64(hardwareWire) } catch (e: IllegalArgumentException) { null }
                val wire = verifiedSignatureIdentity.publicKey
                if (b != null && b.contentEquals(wire)) {
                    val clock = Instant.now()
                    // The entry is judged at this single instant, and the date-based reasons below
                    // use the same instant, so they agree with this decision.
                    if (allowedSigner.permits(verifiedSignatureIdentity, clock)) {
                        return VerifyResult(VerifyStatus.TRUSTED, verifiedSignatureIdentity.fingerprint, trustedSigner.name, null, verifiedSignatureIdentity.publicKey)
                    }
                    // Explain why the allowed-signers entry does not accept this signature
                    val reason = when (val record = AuthorizedOptionsParser.parseOptions(signerOptions, ZoneId.systemDefault())) {
                        else -> when {
                            record.parseError != null -> DeferredText(R.string.sign_entry_options_unreadable)
                            record.unsupportedOptions.isNotEmpty() -> DeferredText(R.string.sign_entry_options_unsupported, record.unsupportedOptions.joinToString(", "))
                            record.certAuthority -> DeferredText(R.string.sign_entry_cert_authority)
                            record.validAfter != null && clock.isBefore(record.validAfter) -> DeferredText(R.string.sign_entry_not_yet_valid, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault()).format(record.validAfter))
                            record.validBefore != null && clock.isAfter(record.validBefore) -> DeferredText(R.string.sign_entry_expired, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withZone(ZoneId.systemDefault()).format(record.validBefore))
                            !AuthorizedOptionsParser.parseOptions(signerOptions, ZoneId.systemDefault()).permitsNamespace(sigNamespace, clock) -> DeferredText(R.string.sign_entry_namespace, sigNamespace)
                            (detected?.let { (it.toInt() and 1) != 0 } == false) && !record.noTouchRequired -> DeferredText(R.string.sign_entry_needs_touch)
                            record.verifyRequired && detected?.let { (it.toInt() and 4) != 0 } == false -> DeferredText(R.string.sign_entry_needs_verify)
                            else -> DeferredText(R.string.sign_entry_refuses)
                        }
                    }
                    return VerifyResult(VerifyStatus.VALID_UNKNOWN, verifiedSignatureIdentity.fingerprint, null, null, verifiedSignatureIdentity.publicKey, trustedSigner.name, reason)
                }
            }
            // A valid signature whose key matched no candidate is reported with its fingerprint
            // and key but no name.
            return VerifyResult(VerifyStatus.VALID_UNKNOWN, verifiedSignatureIdentity.fingerprint, null, null, verifiedSignatureIdentity.publicKey)
        }

        /** Wire-format public key of an identity, or null for identity types without one. */
        fun wireKey(identity: StoredIdentity): ByteArray? = when (identity.type) {
            // These types carry no SSH public key, so they never match a signature.
            StoredIdentityType.X25519, StoredIdentityType.MLKEM768X25519, StoredIdentityType.HARDWARE_TAG, StoredIdentityType.HARDWARE_TAG_PQ, StoredIdentityType.YUBIKEY_PIV -> null
            StoredIdentityType.SSH_ED25519 -> SshSignature.encodeEd25519PublicKey(MagicSshBytesKey.decodeBase64(identity.publicKeyB64))
            StoredIdentityType.SSH_RSA -> {
                // Stored as an authorized-keys line; the second field holds the key blob
                val parts = String(MagicSshBytesKey.decodeBase64(identity.publicKeyB64)).trim().split(' ').filter { it.isNotEmpty() }
                if (parts.size < 2) null else try { MagicSshBytesKey.decodeBase64(parts[1]) } catch (e: IllegalArgumentException) { null }
            }
            // The stored value is already the wire-format blob and only needs Base64 decoding.
            StoredIdentityType.HARDWARE_KEY, StoredIdentityType.SK_ED25519, StoredIdentityType.SK_ECDSA_P256 -> MagicSshBytesKey.decodeBase64(identity.publicKeyB64)
        }
    }
}
