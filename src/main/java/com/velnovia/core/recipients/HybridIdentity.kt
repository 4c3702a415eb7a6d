package com.velnovia.core.recipients

import java.security.SecureRandom
import org.bouncycastle.crypto.digests.SHAKEDigest
import unnamed.HpkeCrypto
import unnamed.Identity
import unnamed.KeyPairResult
import unnamed.Stanza
import unnamed.StanzaCodec
import unnamed.VaultCache

private const val MLKEM768X25519_LABEL = "age-encryption.org/mlkem768x25519"

/**
 * An age ML-KEM-768+X25519 identity (`AGE-SECRET-KEY-PQ-1...`): a 32-byte seed that SHAKE256
 * expands to 96 bytes, the ML-KEM-768 seed (d || z) then the X25519 private key, as X-Wing does.
 */
class HybridIdentity(val seed: ByteArray) : Identity {
    /** The X25519 private key. */
    @JvmField val privateKey: ByteArray

    /** The ML-KEM-768 key pair. */
    @JvmField val identity: KeyPairResult

    /** The 1216-byte `age1pq` key: the ML-KEM-768 encapsulation key, then the X25519 public key. */
    val publicKey: ByteArray

    init {
        // Any other length throws IllegalArgumentException.
        require(seed.size == 32) { "ML-KEM-768+X25519 seed must be 32 bytes, got ${seed.size}" }
        val expanded = ByteArray(96)
        val shake = SHAKEDigest(256)
        shake.update(seed, 0, seed.size)
        shake.doFinal(expanded, 0, expanded.size)
        // The first 64 expanded bytes seed ML-KEM-768; a null key pair throws a
        // NullPointerException here.
        identity = VaultCache.generateKeyPair(expanded.copyOfRange(0, 64))!!
        privateKey = expanded.copyOfRange(64, 96)
        // 1184 bytes of ML-KEM-768 encapsulation key plus 32 bytes of X25519 key give 1216.
        publicKey = identity.publicKey + X25519Identity(privateKey).publicKey
    }

    override fun unwrap(stanza: Stanza): ByteArray? {
        // Any other stanza shape is taken as meant for another identity and gives null, not an
        // error.
        if (stanza.type != "mlkem768x25519" || stanza.args.size != 1 || stanza.body.size != 32) return null
        // An undecodable argument also gives null.
        val enc = runCatching { StanzaCodec.stanzaBodyBytes(stanza.args[0]) }.getOrNull() ?: return null
        // a stanza for another pq identity fails to open: not ours, not an error
        return runCatching {
            HpkeCrypto.openEncapsulated(this, enc, MLKEM768X25519_LABEL.toByteArray(), stanza.body)
        }.getOrNull()
    }

    companion object {
        @JvmStatic
        fun generate(): HybridIdentity = HybridIdentity(ByteArray(32).also { SecureRandom().nextBytes(it) })
    }
}
