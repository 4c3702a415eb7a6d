package com.velnovia.app.security.keystore

import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import java.security.SecureRandom
import java.util.UUID
import unnamed.DeviceKeyPair
import unnamed.KeyAgreementAdapter
import unnamed.P256Ecc
import unnamed.VaultCache
import unnamed.VaultKeys

/**
 * P-256 agreement keys in the Android Keystore for age1tag identities: the private key stays in
 * the keystore, the vault keeps the public point and the alias.
 */
object HardwareKeyService {
    fun newAlias(): String = "com.velnovia.app.decrypt.p256." + UUID.randomUUID()

    /**
     * Makes the key under [alias], StrongBox-backed when a throwaway StrongBox key passes an ECDH
     * probe (checked once per process) and the StrongBox key can be made, else a normal keystore key.
     */
    fun generate(alias: String, requireAuth: Boolean): DeviceKeyPair {
        VaultKeys.deleteKeyAlias(alias)
        val strongBox = VaultKeys.available ?: probeStrongBox().also { VaultKeys.available = it }
        if (strongBox) {
            try {
                return VaultKeys.generateEcKeyPair(alias, requireAuth, true)
            } catch (e: Exception) {
                VaultKeys.deleteKeyAlias(alias)
            }
        }
        return VaultKeys.generateEcKeyPair(alias, requireAuth, false)
    }

    private fun probeStrongBox(): Boolean {
        val probeAlias = "com.velnovia.app.decrypt.p256.probe." + UUID.randomUUID()
        return try {
            VaultKeys.generateEcKeyPair(probeAlias, false, true)
            val peer = P256Ecc.multiplyBasePoint(P256Ecc.randomScalar()).getEncoded(false)
            KeyAgreementAdapter(3, probeAlias).transform(peer).size == 32
        } catch (t: Throwable) {
            false
        } finally {
            runCatching { VaultKeys.deleteKeyAlias(probeAlias) }
        }
    }

    /**
     * HARDWARE_TAG keeps the compressed point and no secret. With [postQuantum], HARDWARE_TAG_PQ
     * keeps a 64-byte ML-KEM-768 seed as its secret and the ML-KEM key followed by the uncompressed
     * point as its public key.
     */
    fun toStoredIdentity(label: String, generated: DeviceKeyPair, postQuantum: Boolean = false): StoredIdentity {
        if (postQuantum) {
            val seed = ByteArray(64).also { SecureRandom().nextBytes(it) }
            val mlKemPublic = VaultCache.generateKeyPair(seed)!!.publicKey
            return StoredIdentity(
                id = UUID.randomUUID().toString(), name = label, type = StoredIdentityType.HARDWARE_TAG_PQ,
                publicKeyB64 = b64e(mlKemPublic + generated.publicKey), privateKeyB64 = b64e(seed),
                keystoreAlias = generated.alias,
            )
        }
        return StoredIdentity(
            id = UUID.randomUUID().toString(), name = label, type = StoredIdentityType.HARDWARE_TAG,
            publicKeyB64 = b64e(P256Ecc.decodePoint(generated.publicKey).getEncoded(true)), privateKeyB64 = "",
            keystoreAlias = generated.alias,
        )
    }
}
