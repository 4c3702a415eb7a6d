/*
 * Checks AgeCodec's age-format encryption on its own: X25519 and passphrase round trips, ASCII
 * armor, and the refusal of wrong keys, wrong passphrases and tampered headers or payload chunks.
 * encryptToBytes takes plaintext, recipients, an optional passphrase, an armor flag and a final
 * number, and the decrypt functions are expected to undo it. The failures show up as distinct
 * exception types, which the tests assert.
 */
package unnamed

import com.velnovia.core.recipients.X25519Identity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class AgeCodecTest {
    /**
     * Byte values wrap as (i*7) mod 256. With 64 KiB payload chunks, 150,000 bytes splits into
     * 65,536 + 65,536 + 18,928.
     */
    private val message = ByteArray(150_000) { (it * 7).toByte() } // three STREAM chunks

    @Test
    fun x25519RoundTripAndWrongKeyRefused() {
        val me = X25519Identity.generate()
        val ct = AgeCodec.encryptToBytes(message, listOf(me.recipient()), null, false, 18)
        // The first 22 bytes are the 21-character age version line plus its newline.
        assertTrue(String(ct, 0, 22) == "age-encryption.org/v1\n")
        assertArrayEquals(message, AgeCodec.decryptToBytes(ct, listOf(me)))
        assertThrows(NoMatchingIdentityException::class.java) {
            // A different identity finds no stanza it can open, which raises
            // NoMatchingIdentityException.
            AgeCodec.decryptToBytes(ct, listOf(X25519Identity.generate()))
        }
    }

    @Test
    fun passphraseRoundTripAndWrongPassphraseRefused() {
        val ct = AgeCodec.encryptToBytes("hello".toByteArray(), emptyList(), "correct horse", false, 16)
        assertEquals("hello", String(AgeCodec.decryptPassphraseBytes("correct horse", ct)))
        // A wrong passphrase raises DecryptionException here, unlike the header and chunk failures
        // below.
        assertThrows(DecryptionException::class.java) { AgeCodec.decryptPassphraseBytes("wrong", ct) }
        assertThrows(CryptoOperationException::class.java) {
            // Mixing recipients with a passphrase in one file is refused with
            // CryptoOperationException.
            AgeCodec.encryptToBytes(message, listOf(X25519Identity.generate().recipient()), "pass", false, 16)
        }
    }

    @Test
    fun armorRoundTrip() {
        val me = X25519Identity.generate()
        val armored = AgeCodec.encryptToBytes(message, listOf(me.recipient()), null, true, 18)
        val text = String(armored)
        assertTrue(text.startsWith("-----BEGIN AGE ENCRYPTED FILE-----\n"))
        // Armored output is wrapped so that no line, the markers included, is longer than 64
        // characters.
        assertTrue(text.lines().all { it.length <= 64 })
        assertArrayEquals(message, AgeCodec.decryptToBytes(AgeCodec.dearmor(armored), listOf(me)))
        val out = ByteArrayOutputStream()
        // With the armor flag set, decryptWithIdentities streams the armored input straight to the
        // output without a separate dearmor call.
        AgeCodec.decryptWithIdentities(ByteArrayInputStream(armored), true, arrayListOf(me), out)
        assertArrayEquals(message, out.toByteArray())
        val cut = text.replace("-----END AGE ENCRYPTED FILE-----\n", "").toByteArray()
        // Without the END marker, dearmor refuses the text.
        assertThrows(CryptoOperationException::class.java) { AgeCodec.dearmor(cut) }
    }

    @Test
    fun tamperedPayloadChunkRefused() {
        val me = X25519Identity.generate()
        val ct = AgeCodec.encryptToBytes(message, listOf(me.recipient()), null, false, 18)
        // 100 bytes from the end lies inside the last chunk, which is 18,928 plaintext bytes plus
        // a 16-byte tag, so flipping one bit fails that chunk's authentication.
        ct[ct.size - 100] = (ct[ct.size - 100].toInt() xor 1).toByte()
        val e = assertThrows(CryptoOperationException::class.java) { AgeCodec.decryptToBytes(ct, listOf(me)) }
        assertEquals(StreamError.AUTH_FAILED, (e.cause as StreamException).kind)
        // dropping the last chunk turns the previous one into a wrongly flagged final chunk
        val cut = ct.copyOf(ct.size - (150_000 - 2 * 65536) - 16)
        assertThrows(CryptoOperationException::class.java) { AgeCodec.decryptToBytes(cut, listOf(me)) }
    }

    @Test
    fun tamperedHeaderMacRefused() {
        val me = X25519Identity.generate()
        val ct = AgeCodec.encryptToBytes(message, listOf(me.recipient()), null, false, 18)
        // "\n--- " is five characters, so the offset lands on the first character of the header
        // MAC.
        val mac = String(ct, Charsets.ISO_8859_1).indexOf("\n--- ") + 5
        // Swapping between A and B changes the byte whatever its value was.
        ct[mac] = (if (ct[mac] == 'A'.code.toByte()) 'B' else 'A').code.toByte()
        assertThrows(CryptoOperationException::class.java) { AgeCodec.decryptToBytes(ct, listOf(me)) }
    }
}
