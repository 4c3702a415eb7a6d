/*
 * Checks the p256tag and mlkem768p256tag recipients with a software P-256 key whose ECDH the
 * identity calls. Each round trip must open with the matching HybridStanzaIdentity and be refused
 * for another key. The tests also check that age1tag and age1tagpq strings decode to recipients
 * that encode back. Opening a p256tag stanza with Bouncy Castle shows the stanza is plain HPKE.
 */
package unnamed

import com.velnovia.core.recipients.Bech32
import java.security.SecureRandom
import org.bouncycastle.crypto.hpke.HPKE
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TagRecipientTest {
    private val message = "to the hardware key".toByteArray()

    /** A software P-256 key standing in for the keystore: its public point and its ECDH. */
    private class SoftKey {
        val scalar = P256Ecc.randomScalar()
        val point = P256Ecc.multiplyBasePoint(scalar)
        // The closure turns a peer's encoded point into the shared secret with this key's scalar.
        val ecdh = ByteTransform { peer -> P256Ecc.sharedSecret(P256Ecc.decodePoint(peer), scalar) }
    }

    @Test
    fun p256tagRoundTripAndOtherKeyRefused() {
        val key = SoftKey()
        val recipient = HybridRecipient(key.point.getEncoded(true))
        val ct = AgeCodec.encryptToBytes(message, listOf(recipient), null, false, 18)
        // Offset 22 skips the age version line; the 11 characters after it carry the arrow and
        // stanza type.
        assertEquals("-> p256tag ", String(ct, 22, 11))
        assertArrayEquals(message, AgeCodec.decryptToBytes(ct, listOf(HybridStanzaIdentity(recipient, key.ecdh, null))))
        val other = SoftKey()
        assertThrows(NoMatchingIdentityException::class.java) {
            AgeCodec.decryptToBytes(ct, listOf(HybridStanzaIdentity(HybridRecipient(other.point.getEncoded(true)), other.ecdh, null)))
        }
    }

    @Test
    fun mlkem768p256tagRoundTrip() {
        val key = SoftKey()
        val kem = VaultCache.generateKeyPair(ByteArray(64).also { SecureRandom().nextBytes(it) })!!
        // The ML-KEM public key followed by the 65-byte uncompressed point forms the longer
        // recipient, and the stanza type becomes mlkem768p256tag.
        val recipient = HybridRecipient(kem.publicKey + key.point.getEncoded(false))
        val ct = AgeCodec.encryptToBytes(message, listOf(recipient), null, false, 18)
        assertEquals("-> mlkem768p256tag ", String(ct, 22, 19))
        assertArrayEquals(message, AgeCodec.decryptToBytes(ct, listOf(HybridStanzaIdentity(recipient, key.ecdh, kem))))
        // the same P-256 key with another ML-KEM key does not open it
        val otherKem = VaultCache.generateKeyPair(ByteArray(64))!!
        val wrong = HybridStanzaIdentity(HybridRecipient(otherKem.publicKey + key.point.getEncoded(false)), key.ecdh, otherKem)
        assertThrows(NoMatchingIdentityException::class.java) { AgeCodec.decryptToBytes(ct, listOf(wrong)) }
    }

    @Test
    fun age1tagStringsParseBack() {
        // the reference implementation's age1tag test recipient
        val text = "age1tag1qt8lw0ual6avlwmwatk888yqnmdamm7xfd0wak53ut6elz5c4swx2yqdj4e"
        val (hrp, bytes) = Bech32.decode(text)
        // Decoding and re-encoding the reference string must give it back unchanged, so publicKey
        // keeps the bytes as given.
        assertEquals(text, Bech32.encode(hrp, HybridRecipient(bytes).publicKey))
        val kem = VaultCache.generateKeyPair(ByteArray(64) { it.toByte() })!!
        val pq = kem.publicKey + SoftKey().point.getEncoded(false)
        assertArrayEquals(pq, HybridRecipient(Bech32.decode(Bech32.encode("age1tagpq", pq)).second).publicKey)
        // 33 zero bytes are not a valid compressed point, so the constructor refuses them.
        assertThrows(IllegalArgumentException::class.java) { HybridRecipient(ByteArray(33)) }
    }

    @Test
    fun p256tagStanzaOpensWithBouncyCastleHpke() {
        // the stanza body is plain HPKE DHKEM(P-256) / HKDF-SHA256 / ChaCha20-Poly1305 base mode
        val hpke = HPKE(HPKE.mode_base, HPKE.kem_P256_SHA256, HPKE.kdf_HKDF_SHA256, HPKE.aead_CHACHA20_POLY1305)
        val keys = hpke.generatePrivateKey()
        // serializePublicKey gives the uncompressed point, which is compressed again for the
        // 33-byte p256tag form.
        val compressed = P256Ecc.decodePoint(hpke.serializePublicKey(keys.public)).getEncoded(true)
        val fileKey = ByteArray(16) { it.toByte() }
        val stanza = HybridRecipient(compressed).parseBytes(fileKey)
        val enc = StanzaCodec.stanzaBodyBytes(stanza.args[1])
        val info = "age-encryption.org/p256tag".toByteArray()
        // The second stanza argument is the HPKE encapsulated key, the info is the p256tag label,
        // the AAD is empty, and the stanza body is the sealed 16-byte file key.
        assertArrayEquals(fileKey, hpke.open(enc, keys, info, ByteArray(0), stanza.body, null, null, null))
    }
}
