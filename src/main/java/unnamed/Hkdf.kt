/*
 * Derives 32 bytes with BouncyCastle's HKDF over SHA-256, which extracts with the salt and then
 * expands with info, filling the output in one call.
 */
package unnamed

import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters

/** HKDF-SHA256 with a 32-byte output, as age uses it. */
object Hkdf {
    @JvmStatic
    fun derive(ikm: ByteArray, salt: ByteArray, info: ByteArray): ByteArray {
        val hkdf = HKDFBytesGenerator(SHA256Digest())
        hkdf.init(HKDFParameters(ikm, salt, info))
        return ByteArray(32).also { hkdf.generateBytes(it, 0, 32) }
    }
}
