/*
 * Feeds recipient text to RecipientParser under Robolectric for age X25519, age1pq, age1tag, SSH
 * Ed25519 and SSH RSA keys. For each it checks the stored type, source and display name, and the
 * text IdentityCodecKt formats back. It also checks the RecipientProblem given for each kind of
 * bad input, and uses isWeakRsaKey to judge stored RSA keys by size. The second test imports a
 * post-quantum secret key through ResultCard and checks that it opens what its own recipient
 * seals.
 */
package unnamed

import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredRecipientSource
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.core.recipients.Bech32
import com.velnovia.core.recipients.HybridIdentity
import com.velnovia.core.recipients.X25519Identity
import java.math.BigInteger
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecipientParserTest {
    private val ctx = AppContextFactory.create(RuntimeEnvironment.getApplication())

    /**
     * Casts the thrown exception to RecipientException. If parsing succeeds there is no exception
     * and the cast of null fails, so any bad input the parser accepts fails the test.
     */
    private fun problem(text: String) =
        runCatching { RecipientParser.parseRecipient(text, ctx) }.exceptionOrNull().let { (it as RecipientException).reason }

    private fun rsaLine(bits: Int): String {
        // n = 2^(bits-1) + 1 is exactly bits long, so rsaLine(1024) gives a 1024-bit modulus with
        // e = 65537. The parser is expected to accept it even though it is not a product of two
        // primes.
        val n = BigInteger.ONE.shiftLeft(bits - 1).add(BigInteger.ONE)
        return "ssh-rsa " + Base64.getEncoder().encodeToString(SshWire.encodeRsaPublicKey(BigInteger.valueOf(65537), n))
    }

    @Test
    fun acceptsAgeAndSshKeysAndRejectsTheRest() {
        val age = X25519Identity.generate().recipient().encode()
        // Leading spaces and the trailing newline are expected to be trimmed before parsing.
        val parsed = RecipientParser.parseRecipient("  $age\n", ctx)
        assertEquals(StoredRecipientType.X25519, parsed.type)
        assertEquals(age, IdentityCodecKt.formatRecipient(parsed))
        assertEquals(StoredRecipientSource.PASTE_AGE, parsed.source)

        val ed = "ssh-ed25519 " + Base64.getEncoder().encodeToString(SshWire.toSshWireFormat(Ed25519Keys(ByteArray(32)).publicKey))
        // Text after the key becomes the display name and is written back when formatting; with no
        // text, as two lines down, the name is "SSH Ed25519".
        val ssh = RecipientParser.parseRecipient("$ed my laptop key", ctx)
        assertEquals(StoredRecipientType.SSH_ED25519, ssh.type)
        assertEquals("my laptop key", ssh.displayName)
        assertEquals("$ed my laptop key", IdentityCodecKt.formatRecipient(ssh))
        assertEquals("SSH Ed25519", RecipientParser.parseRecipient(ed, ctx).displayName)

        val pqKey = HybridIdentity.generate().publicKey
        val pq = RecipientParser.parseRecipient(Bech32.encode("age1pq", pqKey), ctx)
        assertEquals(StoredRecipientType.MLKEM768X25519, pq.type)
        assertEquals(Bech32.encode("age1pq", pqKey), IdentityCodecKt.formatRecipient(pq))
        val tag = Bech32.encode("age1tag", P256Ecc.multiplyBasePoint(BigInteger.TWO).normalize().getEncoded(true))
        assertEquals(StoredRecipientType.TAG, RecipientParser.parseRecipient(tag, ctx).type)

        val weak = RecipientParser.parseRecipient(rsaLine(1024), ctx)
        assertEquals(StoredRecipientType.SSH_RSA, weak.type)
        assertTrue(RecipientParser.isWeakRsaKey(weak.type, weak.publicKeyB64))
        assertFalse(RecipientParser.isWeakRsaKey(StoredRecipientType.SSH_RSA, RecipientParser.parseRecipient(rsaLine(2048), ctx).publicKeyB64))
        assertFalse(RecipientParser.isWeakRsaKey(parsed.type, parsed.publicKeyB64))

        assertEquals(RecipientProblem.EMPTY, problem("   "))
        // Replacing the last character with a different one ('p' if it was 'q', else 'q') breaks
        // the Bech32 checksum.
        assertEquals(RecipientProblem.BAD_AGE, problem(age.dropLast(1) + (if (age.last() == 'q') "p" else "q")))
        // 0xFFF is not a reduced ML-KEM coefficient
        assertEquals(RecipientProblem.BAD_QUANTUM_SAFE, problem(Bech32.encode("age1pq", pqKey.copyOf().also { it[0] = -1; it[1] = 0x0f })))
        // "AAAA" decodes to three zero bytes, too short to be an SSH key blob.
        assertEquals(RecipientProblem.BAD_SSH, problem("ssh-ed25519 AAAA"))
        // A well-formed blob whose key is 31 bytes rather than 32 gets the Ed25519-specific
        // problem instead of the generic one.
        assertEquals(RecipientProblem.BAD_SSH_ED25519, problem("ssh-ed25519 " + Base64.getEncoder().encodeToString(SshWire.toSshWireFormat(ByteArray(31)))))
        assertEquals(RecipientProblem.UNRECOGNIZED, problem("ssh-dss AAAAB3NzaC1kc3M="))
    }

    @Test
    fun anImportedPqSecretKeyOpensWhatItsRecipientSeals() {
        val secret = Bech32.encode("AGE-SECRET-KEY-PQ-", HybridIdentity.generate().seed).uppercase()
        // Surrounding spaces and the newline are accepted, and the key shown back is the same
        // uppercase text.
        val stored = ResultCard.ageKeyToIdentity(" $secret\n", "", ctx)
        assertEquals(StoredIdentityType.MLKEM768X25519, stored.type)
        assertEquals(secret, IdentityCodecKt.getPrivateKeyDisplay(RuntimeEnvironment.getApplication(), stored))
        val message = "post-quantum".toByteArray()
        val sealed = AgeCodec.encryptToBytes(message, listOf(stored.toAgeRecipient()), null, false, 18)
        assertArrayEquals(message, AgeCodec.decryptToBytes(sealed, listOf(stored.toAgeIdentity())))
        val damaged = secret.dropLast(1) + (if (secret.last() == 'Q') "P" else "Q")
        assertEquals(ImportErrorKind.MALFORMED, (runCatching { ResultCard.ageKeyToIdentity(damaged, "", ctx) }.exceptionOrNull() as KeyImportException).kind)
    }
}
