package unnamed

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey

/**
 * The HMAC-SHA256 key in the Android Keystore that ties password blobs to this device: a blob's
 * AES key is the MAC of its scrypt KEK, so a copied blob cannot be attacked off the device.
 */
object DeviceKeyBackend : KeyStrategy {
    private const val ALIAS = "com.velnovia.app.vault.password.mac"

    /**
     * Creates the key when it is absent. Returns true when it had to: a blob made before then
     * cannot open any more.
     */
    fun ensureKey(): Boolean {
        // The Android Keystore must be loaded with a null parameter before any lookup.
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (ks.containsAlias(ALIAS)) return false
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidKeyStore")
        // PURPOSE_SIGN is the purpose a Keystore HMAC key needs to be used with Mac.
        generator.init(KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN).setKeySize(256).build())
        generator.generateKey()
        return true
    }

    /**
     * Throws MissingKeyException when the key is absent, so ensureKey must have run first.
     */
    fun mac(data: ByteArray): ByteArray {
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key = (ks.getEntry(ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
            ?: throw MissingKeyException(ALIAS)
        return Mac.getInstance("HmacSHA256").apply { init(key as SecretKey) }.doFinal(data)
    }
}
