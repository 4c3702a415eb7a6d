package unnamed

/**
 * An ML-KEM-768 key pair as VaultCache.generateKeyPair returns it: the 1184-byte encapsulation key
 * and the private key. (Callers also meet it as IdentityKeySigner kind 7.)
 */
class KeyPairResult(@JvmField val publicKey: ByteArray, @JvmField val keyMaterial: X25519PublicKey)
