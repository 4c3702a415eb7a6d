package com.velnovia.core.recipients

import java.security.SecureRandom
import unnamed.Ed25519Keys

/** A new SSH Ed25519 key: its 32-byte seed and public key. */
class SSHEd25519Identity(val edSeed: ByteArray) {
    /**
     * Computed once at construction from edSeed; the seed's length is not checked here.
     */
    val edPublicKey: ByteArray = Ed25519Keys(edSeed).publicKey

    companion object {
        /**
         * Each call draws a fresh 32-byte seed from a new SecureRandom.
         */
        @JvmStatic
        fun generate(): SSHEd25519Identity = SSHEd25519Identity(ByteArray(32).also { SecureRandom().nextBytes(it) })
    }
}
