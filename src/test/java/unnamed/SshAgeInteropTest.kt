/*
 * Uses the ssh-keygen and age command-line tools, which must be on the PATH, in a temporary
 * directory to check Ed25519 and RSA keys both ways. A file age encrypts to id.pub must open with
 * the key ResultCard imports from the private file. Whatever AgeCodec encrypts to that imported
 * key must open with age -d -i.
 */
package unnamed

import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** age files for SSH keys made by the reference `age` tool open with the imported OpenSSH key, and back. */
@RunWith(RobolectricTestRunner::class)
class SshAgeInteropTest {
    private val dir = Files.createTempDirectory("ssh").toFile()
    private val message = "hello over ssh".toByteArray()

    private fun run(input: ByteArray, vararg command: String): ByteArray {
        // The input is written and stdin closed before stdout is read to its end. A non-zero exit
        // fails the test, with stderr as the message.
        val p = ProcessBuilder(*command).directory(dir).start()
        p.outputStream.use { it.write(input) }
        val out = p.inputStream.readBytes()
        assertEquals(String(p.errorStream.readBytes()), 0, p.waitFor())
        return out
    }

    private fun roundTrip(type: String) {
        // -N "" writes the private key with no passphrase, and -f id names id and id.pub in the
        // directory; -C sets the comment the parsed recipient must carry.
        run(ByteArray(0), "ssh-keygen", "-q", "-t", type, "-N", "", "-C", "me@host", "-f", "id")
        val namer = AppContextFactory.create(RuntimeEnvironment.getApplication())
        val stored = ResultCard.parseOpenSshPrivateKey(File(dir, "id").readText(), null, "", namer)
        val encrypted = run(message, "age", "-R", "id.pub")
        assertArrayEquals(message, AgeCodec.decryptToBytes(encrypted, listOf(stored.toAgeIdentity())))
        // our recipient, parsed from the .pub line, encrypts for age -i
        val parsed = RecipientParser.parseRecipient(File(dir, "id.pub").readText(), namer)
        assertEquals("me@host", parsed.displayName)
        val ours = AgeCodec.encryptToBytes(message, listOf(stored.toAgeRecipient()), null, false, 18)
        assertArrayEquals(message, run(ours, "age", "-d", "-i", "id"))
    }

    @Test
    fun ed25519() = roundTrip("ed25519")

    @Test
    fun rsa() = roundTrip("rsa")
}
