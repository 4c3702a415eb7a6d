package unnamed

/** The password opened the duress blob: its scrypt [kek], [salt] and log2 [workFactor]. */
class DeviceKeyUnlock(@JvmField val workFactor: Int, @JvmField val kek: ByteArray, @JvmField val salt: ByteArray) : UnlockStrategy {
    /**
     * Zeroes kek in place, so wrapKey must not be given this object after clear.
     */
    override fun clear() = kek.fill(0)

    companion object {
        /**
         * [key] as a blob in createKeyBlob's layout that the duress secret opens: its salt and work
         * factor, then [key] sealed with the device key of its [kek].
         */
        @JvmStatic
        fun wrapKey(unlock: DeviceKeyUnlock, key: ByteArray): ByteArray {
            // deviceKey is zeroed in the finally block even when encrypt throws.
            val deviceKey = AppPasswordKeys.computeDeviceKey(DeviceKeyBackend, unlock.kek)
            try {
                // toByte keeps only the low 8 bits of workFactor, so the salt always starts at
                // offset 2.
                return byteArrayOf(2, unlock.workFactor.toByte()) + unlock.salt + AesGcmCipher.encrypt(deviceKey, key)
            } finally {
                deviceKey.fill(0)
            }
        }
    }
}
