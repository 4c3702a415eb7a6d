package unnamed

/** An HPKE base-mode context: the ChaCha20-Poly1305 key and base nonce from the key schedule. */
class HpkeContext(@JvmField val key: ByteArray, @JvmField val baseNonce: ByteArray)
