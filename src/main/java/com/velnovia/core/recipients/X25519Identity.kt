/*
 * Implements the age X25519 recipient type in two directions. X25519Recipient.parseBytes seals a
 * file key to a public key: it makes a fresh ephemeral key, runs an X25519 agreement, derives a
 * wrap key with Hkdf, and encrypts with AgeCodec.chachaEncrypt, giving an X25519 stanza.
 * X25519Identity.unwrap reverses this with the private key and returns null for any stanza it
 * cannot open. Both sides derive the wrap key from the same label and the same salt, share ||
 * recipient public key, so the two must change together. Keys travel as Bech32 strings, and parse
 * checks both the prefix and the 32-byte length.
 */
package com.velnovia.core.recipients

import java.security.SecureRandom
import org.bouncycastle.math.ec.rfc7748.X25519
import unnamed.AgeCodec
import unnamed.Bech32Exception
import unnamed.Hkdf
import unnamed.Identity
import unnamed.ParserSource
import unnamed.Stanza
import unnamed.StanzaCodec

/**
 * The HKDF info string for both wrapping and unwrapping; any difference between the two sides
 * makes every unwrap fail.
 */
private const val X25519_LABEL = "age-encryption.org/v1/X25519"

/** An age X25519 identity: `AGE-SECRET-KEY-1...`. */
class X25519Identity(val privateKey: ByteArray) : Identity {
    init {
        require(privateKey.size == 32) { "X25519 private key must be 32 bytes" }
    }

    /**
     * Derived once from the private key by base-point multiplication; the salt in unwrap needs it.
     */
    val publicKey: ByteArray = ByteArray(32).also { X25519.scalarMultBase(privateKey, 0, it, 0) }

    fun recipient() = X25519Recipient(publicKey)

    fun encode(): String = Bech32.encode("AGE-SECRET-KEY-", privateKey).uppercase()

    override fun unwrap(stanza: Stanza): ByteArray? {
        // A null result tells AgeCore.decryptStream to try the next stanza or identity. The
        // 32-byte body is a 16-byte file key plus a 16-byte tag.
        if (stanza.type != "X25519" || stanza.args.size != 1 || stanza.body.size != 32) return null
        val share = runCatching { StanzaCodec.stanzaBodyBytes(stanza.args[0]) }.getOrNull() ?: return null
        if (share.size != 32) return null
        val shared = ByteArray(32)
        // an all-zero shared secret (low-order share) is refused
        if (!X25519.calculateAgreement(privateKey, 0, share, 0, shared, 0)) return null
        val wrapKey = Hkdf.derive(shared, share + publicKey, X25519_LABEL.toByteArray())
        // The all-zero nonce is used once per wrap key. A failed tag check, for example a stanza
        // sealed to another key, also yields null.
        return runCatching { AgeCodec.chachaDecrypt(wrapKey, ByteArray(12), stanza.body) }.getOrNull()
    }

    companion object {
        @JvmStatic
        fun generate(): X25519Identity =
            X25519Identity(ByteArray(32).also { X25519.generatePrivateKey(SecureRandom(), it) })

        @JvmStatic
        fun parse(text: String): X25519Identity {
            val (hrp, key) = Bech32.decode(text.trim())
            if (hrp != "age-secret-key-" || key.size != 32) throw Bech32Exception("not an age X25519 identity")
            return X25519Identity(key)
        }
    }
}

/** An age X25519 recipient: `age1...`. */
class X25519Recipient(val publicKey: ByteArray) : ParserSource {
    fun encode(): String = Bech32.encode("age", publicKey)

    override fun parseBytes(data: ByteArray): Stanza {
        // Each call draws a new ephemeral key, so wrapping the same file key twice gives different
        // stanzas.
        val ephemeral = ByteArray(32).also { X25519.generatePrivateKey(SecureRandom(), it) }
        val share = ByteArray(32).also { X25519.scalarMultBase(ephemeral, 0, it, 0) }
        val shared = ByteArray(32)
        if (!X25519.calculateAgreement(ephemeral, 0, publicKey, 0, shared, 0)) {
            throw IllegalArgumentException("low-order X25519 recipient")
        }
        val wrapKey = Hkdf.derive(shared, share + publicKey, X25519_LABEL.toByteArray())
        // The single argument is the encoded ephemeral share that unwrap agrees against.
        return Stanza("X25519", listOf(StanzaCodec.encode(share)), AgeCodec.chachaEncrypt(wrapKey, ByteArray(12), data))
    }

    companion object {
        @JvmStatic
        fun parse(text: String): X25519Recipient {
            val (hrp, key) = Bech32.decode(text.trim())
            if (hrp != "age" || key.size != 32) throw Bech32Exception("not an age X25519 recipient")
            return X25519Recipient(key)
        }
    }
}
