/*
 * Hands out AES-GCM ciphers under one Android Keystore alias, calling generatePlain first when
 * that alias is absent; decrypting needs the IV the encrypting cipher chose.
 */
package com.velnovia.app.vault

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import unnamed.VaultKeys

/** The Android Keystore AES-GCM key that wraps the vault key when no user authentication guards it. */
object KeystoreMasterKey {
    const val PLAIN_ALIAS = "com.velnovia.app.vault.master.plain"

    fun generatePlain() = VaultKeys.recreatePlainKey()

    fun deletePlain() = VaultKeys.deleteKeyAlias(PLAIN_ALIAS)

    private fun plainKey(): SecretKey {
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // After generatePlain, the entry must exist under PLAIN_ALIAS, or the cast below fails.
        if (!ks.containsAlias(PLAIN_ALIAS)) generatePlain()
        return (ks.getEntry(PLAIN_ALIAS, null) as KeyStore.SecretKeyEntry).secretKey
    }

    fun wrapCipherPlain(): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, plainKey()) }

    /**
     * The IV must come from the matching wrap cipher, with a 128-bit tag length.
     */
    fun unwrapCipherPlain(iv: ByteArray): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, plainKey(), GCMParameterSpec(128, iv)) }
}
