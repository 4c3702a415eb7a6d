/*
 * Checks importing passphrase-protected OpenSSH private keys that ssh-keygen creates in a temp
 * directory. kind asserts that parseOpenSshPrivateKey throws KeyImportException and returns its
 * kind, which separates a missing passphrase from a wrong one. With the right passphrase, the
 * stored key's public half is compared with the .pub file written next to it. The key then has to
 * encrypt and decrypt through AgeCodec.
 */
package unnamed

import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Passphrase-protected keys from `ssh-keygen -N pass` (aes256-ctr, bcrypt kdf) import with their passphrase only. */
@RunWith(RobolectricTestRunner::class)
class EncryptedOpenSshKeyTest {
    /**
     * JUnit makes a new test instance, and so a new directory, for each test, so ssh-keygen never
     * finds an existing "id" file.
     */
    private val dir = Files.createTempDirectory("sshenc").toFile()
    private val namer = AppContextFactory.create(RuntimeEnvironment.getApplication())

    private fun keygen(type: String): String {
        // -N sets the passphrase to "pass" and -C the comment; the key goes to "id" and its public
        // half to "id.pub".
        val p = ProcessBuilder("ssh-keygen", "-q", "-t", type, "-N", "pass", "-C", "me@host", "-f", "id").directory(dir).start()
        assertEquals(0, p.waitFor())
        return File(dir, "id").readText()
    }

    private fun kind(key: String, passphrase: String?) =
        assertThrows(KeyImportException::class.java) { ResultCard.parseOpenSshPrivateKey(key, passphrase, "", namer) }.kind

    @Test
    fun ed25519OpensWithItsPassphraseOnly() {
        val key = keygen("ed25519")
        // No passphrase gives PASSPHRASE_REQUIRED, and a wrong one gives WRONG_PASSPHRASE.
        assertEquals(ImportErrorKind.PASSPHRASE_REQUIRED, kind(key, null))
        assertEquals(ImportErrorKind.WRONG_PASSPHRASE, kind(key, "wrong"))
        val stored = ResultCard.parseOpenSshPrivateKey(key, "pass", "", namer)
        val pub = File(dir, "id.pub").readText().split(" ")[1]
        // Field 1 of the .pub line is the base64 wire blob; SshWire rebuilds that blob from the
        // stored public key, so the two must be equal.
        assertEquals(pub, java.util.Base64.getEncoder().encodeToString(SshWire.toSshWireFormat(java.util.Base64.getDecoder().decode(stored.publicKeyB64))))
        // An age round trip through the stored identity proves the decrypted private key pairs
        // with its public key.
        val sealed = AgeCodec.encryptToBytes("hi".toByteArray(), listOf(stored.toAgeRecipient()), null, false, 18)
        assertArrayEquals("hi".toByteArray(), AgeCodec.decryptToBytes(sealed, listOf(stored.toAgeIdentity())))
    }

    @Test
    fun rsaIsStoredUnencrypted() {
        // An RSA key generated with the same passphrase also parses when given "pass", and it must
        // round-trip through AgeCodec too.
        val stored = ResultCard.parseOpenSshPrivateKey(keygen("rsa"), "pass", "", namer)
        val sealed = AgeCodec.encryptToBytes("hi".toByteArray(), listOf(stored.toAgeRecipient()), null, false, 18)
        assertArrayEquals("hi".toByteArray(), AgeCodec.decryptToBytes(sealed, listOf(stored.toAgeIdentity())))
    }
}
