/*
 * A 70,000-byte message is sealed to an ML-KEM-768 + X25519 recipient. The generating
 * HybridIdentity and one rebuilt from its seed must both open it, while an unrelated identity is
 * refused. The age1pq text form must parse back and refuse another prefix or an unreduced key, and
 * a known seed must expand to a known recipient.
 */
package unnamed

import com.velnovia.core.recipients.Bech32
import com.velnovia.core.recipients.HybridIdentity
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PqRecipientTest {
    /**
     * 70,000 bytes exceed one 64 KiB age payload chunk, so each round trip crosses a chunk
     * boundary.
     */
    private val message = ByteArray(70_000) { (it * 5).toByte() }

    @Test
    fun mlkem768x25519RoundTripAndWrongIdentityRefused() {
        val me = HybridIdentity.generate()
        val ct = AgeCodec.encryptToBytes(message, listOf(MlKemX25519Recipient(me.publicKey)), null, false, 18)
        // Offset 22 skips the "age-encryption.org/v1" line and its newline; the 18 characters
        // after it open the first stanza.
        assertEquals("-> mlkem768x25519 ", String(ct, 22, 18))
        assertArrayEquals(message, AgeCodec.decryptToBytes(ct, listOf(me)))
        assertArrayEquals(message, AgeCodec.decryptToBytes(ct, listOf(HybridIdentity(me.seed))))
        assertThrows(NoMatchingIdentityException::class.java) {
            AgeCodec.decryptToBytes(ct, listOf(HybridIdentity.generate()))
        }
    }

    @Test
    fun age1pqStringParsesBackAndMalformedKeysRefused() {
        val key = HybridIdentity.generate().publicKey
        assertArrayEquals(key, MlKemX25519Recipient(Bech32.encode("age1pq", key)).publicKey)
        assertThrows(IllegalArgumentException::class.java) { MlKemX25519Recipient(Bech32.encode("age1", key)) }
        // 0xFFF is not reduced mod 3329: the ML-KEM part is refused
        val bad = key.copyOf().also { it[0] = -1; it[1] = 0x0f }
        assertThrows(IllegalArgumentException::class.java) { MlKemX25519Recipient(Bech32.encode("age1pq", bad)) }
    }

    @Test
    fun seedExpandsToTheReferenceRecipient() {
        // The published age test identity; its age1pq recipient (1959 characters) has this SHA-256.
        val (_, seed) = Bech32.decode("AGE-SECRET-KEY-PQ-1XX76JRALNLXDMEW0CRK45QMCCH4X06SE84UN3VPM33W6HWDX0H3SK3ZQFR")
        val recipient = Bech32.encode("age1pq", HybridIdentity(seed).publicKey)
        val hash = MessageDigest.getInstance("SHA-256").digest(recipient.toByteArray())
        assertEquals("a091dd7e0ee9d62b75173dcc98441a0424baa941e66a8776e570a4ae60ff61ea", hash.joinToString("") { "%02x".format(it) })
    }
}
