/*
 * Wraps Bouncy Castle ML-KEM-768 key generation, encapsulation, decapsulation and
 * encapsulation-key parsing, checking each input length before any library call. Seeded inputs
 * become a FixedSecureRandom, so key generation and encapsulation replay the given bytes
 * deterministically. A missing encapsulation seed falls back to SecureRandom. Public keys travel
 * as t followed by rho, 1184 bytes in all, and parsing checks every packed coefficient against
 * 3329.
 */
package unnamed

import org.bouncycastle.crypto.SecretWithEncapsulation as EncapsulatedSecret
import org.bouncycastle.pqc.crypto.mlkem.MLKEMExtractor
import org.bouncycastle.pqc.crypto.mlkem.MLKEMGenerator
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyGenerationParameters
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyPairGenerator
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters as ValueHolder
import org.bouncycastle.util.test.FixedSecureRandom as HashRandom
import java.security.SecureRandom
import java.util.Objects

abstract class VaultCache
{
    companion object
    {
        @JvmStatic
        fun encapsulate(publicKey: ValueHolder, randomness: ByteArray?): EncapsulatedSecret?
        {
            // A 32-byte value becomes a fixed random source, so the 32-byte message drawn in
            // encapsulateInternal is exactly these bytes and the result is repeatable. Null uses
            // SecureRandom instead.
            if (randomness != null)
            {
                if (randomness.size != 32)
                {
                    throw IllegalArgumentException("ML-KEM encapsulation randomness must be 32 bytes")
                    return null
                }
                val random = HashRandom(randomness)
                return encapsulateInternal(publicKey, random)
            }
            val random = SecureRandom()
            return encapsulateInternal(publicKey, random)
        }

        @JvmStatic
        fun generateKeyPair(seed: ByteArray): KeyPairResult?
        {
            // generateKeyPairInternal consumes the 64 bytes in order: bytes 0 to 31 become the key
            // seed and bytes 32 to 63 the rejection seed.
            if (seed.size == 64)
            {
                val random = HashRandom(seed)
                val defaults = MLKEMParameters.ml_kem_768
                return generateKeyPairInternal(random)
            }
            else
            {
                throw IllegalArgumentException("ML-KEM seed must be 64 bytes, got " + seed.size)
                return null
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun decapsulate(privateKey: X25519PublicKey, ciphertext: ByteArray): ByteArray?
        {
            // 1088 is the ML-KEM-768 ciphertext length, so any other size is rejected before
            // extraction.
            if (ciphertext.size == 1088)
            {
                // The served bcprov does the ML-KEM-768 decapsulation (implicit rejection included).
                return MLKEMExtractor(privateKey).extractSecret(ciphertext)
            }
            throw IllegalArgumentException("ML-KEM ciphertext must be 1088 bytes, got " + ciphertext.size)
            return null
        }

        @JvmStatic
        fun parseEncapsulationKey(bs: ByteArray): ValueHolder?
        {
            if (bs.size == 1184)
            {
                if (isValidEncapsulationKey(bs)) return ValueHolder(MLKEMParameters.ml_kem_768, bs)
                throw IllegalArgumentException("ML-KEM encapsulation key is malformed (a coefficient is not reduced mod 3329)")
                return null
            }
            throw IllegalArgumentException("ML-KEM encapsulation key must be 1184 bytes, got " + bs.size)
            return null
        }

        @JvmStatic
        fun isValidEncapsulationKey(bs: ByteArray): Boolean
        {
            if (bs.size == 1184)
            {
                var i = 0
                // The first 1152 bytes pack 768 twelve-bit coefficients, two per 3 bytes. The
                // trailing 32 bytes (rho) are not checked.
                while (i < 1152)
                {
                    val t0 = bs[i].toInt() and 0xFF
                    val b0 = bs[i + 1].toInt() and 0xFF
                    val a = (b0 ushr 4) or (bs[i + 2].toInt() and 0xFF shl 4)
                    // Example: the bytes FF 0F 00 give t1 = 0xFFF = 4095 and a = 0, so the key is
                    // rejected because 4095 >= 3329.
                    val t1 = ((b0 and 0x0F) shl 8) or t0
                    if (t1 >= 3329 || a >= 3329)
                    {
                        return false
                    }
                    i += 3
                }
                return true
            }
            return false
        }

        private fun encapsulateInternal(publicKey: ValueHolder, r: SecureRandom): EncapsulatedSecret?
        {
            val message = ByteArray(32)
            r.nextBytes(message)
            // t followed by rho must total 1184 bytes, the ML-KEM-768 encapsulation key length.
            val kemEncapsulationKeyBytes = publicKey.t + publicKey.rho
            if (kemEncapsulationKeyBytes.size == 1184)
            {
                // The served bcprov does the ML-KEM-768 encapsulation of m.
                return MLKEMGenerator(r).internalGenerateEncapsulated(publicKey, message)
            }
            throw IllegalArgumentException("Input validation Error: Type check failed for ml-kem encapsulation")
        }

        private fun generateKeyPairInternal(r: SecureRandom): KeyPairResult
        {
            val keySeed = ByteArray(32)
            val rejectionSeed = ByteArray(32)
            // keySeed is drawn before rejectionSeed, and this order fixes how a 64-byte seed is
            // split.
            r.nextBytes(keySeed)
            r.nextBytes(rejectionSeed)
            val generator = MLKEMKeyPairGenerator()
            generator.init(MLKEMKeyGenerationParameters(r, MLKEMParameters.ml_kem_768))
            val keys = generator.internalGenerateKeyPair(keySeed, rejectionSeed)
            val p = keys.private as MLKEMPrivateKeyParameters
            val privateKey = X25519PublicKey(p.s, p.hpk, p.nonce, p.t, p.rho, p.seed)
            // The public half is returned in the t-then-rho encoding, the same layout that
            // parseEncapsulationKey accepts.
            return KeyPairResult(Objects.requireNonNull(p.t + p.rho), privateKey)
        }
    }
}
