package unnamed

/** A keystore P-256 agreement key: its alias and its public point in uncompressed form. */
class DeviceKeyPair(
    @JvmField val alias: String,
    @JvmField val publicKey: ByteArray,
    @JvmField val perUse: Boolean,
    @JvmField val strongBox: Boolean,
)
