package com.velnovia.app.vault

/**
 * Raised when a requested scrypt work factor would ask the device for more memory than it
 * can spare.
 *
 * @property workFactor the requested work factor, as exponent 2^workFactor
 * @property needed approximate bytes the derivation would demand
 * @property available approximate bytes the device could plausibly give
 */
class ScryptMemoryException(
    val workFactor: Int,
    val needed: Long,
    val available: Long,
) : Exception(
    "Deriving a key at work factor 2^$workFactor needs about ${needed shr 20} MB, " +
        "and only about ${available shr 20} MB is free on this device. " +
        "Lower the passphrase work factor in Settings, or encrypt to a recipient key instead.",
)
