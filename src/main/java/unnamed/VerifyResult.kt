package unnamed

import java.nio.ByteBuffer

/** TRUSTED: signed by an own identity or a trusted signer; VALID_UNKNOWN: valid, key not trusted. */
enum class VerifyStatus { TRUSTED, VALID_UNKNOWN, INVALID }

/**
 * The verdict on an SSH signature. [name] is the own identity or trusted signer that made it;
 * [reason] why it is invalid; [signerName] a stored signer whose entry refused it, for
 * [refusalReason].
 */
class VerifyResult(
    val status: VerifyStatus,
    val fingerprint: String,
    val name: String?,
    val reason: DeferredText?,
    val publicKey: ByteArray? = null,
    val signerName: String? = null,
    val refusalReason: DeferredText? = null,
) {
    /** The key type named in [publicKey]'s wire blob. */
    val keyType: String?
        get() = publicKey?.let { runCatching { String(SshStrings.read(ByteBuffer.wrap(it)), Charsets.US_ASCII) }.getOrNull() }
}
