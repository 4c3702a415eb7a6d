package unnamed

/** The password opened the duress blob: its scrypt [kek], [salt] and log2 [workFactor]. */
class DeviceKeyUnlock(@JvmField val workFactor: Int, @JvmField val kek: ByteArray, @JvmField val salt: ByteArray) : UnlockStrategy {
    override fun clear() = kek.fill(0)
}
