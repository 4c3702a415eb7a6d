/*
 * Seals and opens byte arrays with AES-GCM and a 128-bit tag; encrypt's output is exactly what
 * decrypt expects.
 */
package unnamed

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES-GCM with a random 12-byte nonce, laid out as nonce || ciphertext || 16-byte tag. */
object AesGcmCipher {
    @JvmField val RANDOM = SecureRandom()

    @JvmStatic
    fun encrypt(key: ByteArray, data: ByteArray): ByteArray {
        // A fresh random nonce per call, so one key can seal many messages.
        val nonce = ByteArray(12).also { RANDOM.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        return nonce + cipher.doFinal(data)
    }

    @JvmStatic
    fun decrypt(key: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The first 12 bytes of the input are taken as the nonce.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, data, 0, 12))
        // doFinal checks the tag and throws AEADBadTagException on a wrong key or altered data.
        return cipher.doFinal(data, 12, data.size - 12)
    }
}
