package com.velnovia.app.vault

import unnamed.AesGcmCipher

/** The vault key: 32 random bytes, an AES-256 key. */
object VaultCrypto {
    /**
     * 32 bytes, the AES-256 key that save and loadContents use with AES-GCM.
     */
    fun randomKey(): ByteArray = ByteArray(32).also { AesGcmCipher.RANDOM.nextBytes(it) }
}
