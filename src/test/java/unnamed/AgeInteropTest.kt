/*
 * Checks that AgeCodec interoperates with the command-line age and age-keygen tools, run as child
 * processes in a temp directory. Files go both ways, binary and armored, for X25519 keys and for
 * passphrases. The run helper feeds stdin, collects stdout and fails on a non-zero exit.
 * onTerminal wraps a command in script so the age tool gets the terminal it needs to prompt for a
 * passphrase.
 */
package unnamed

import com.velnovia.core.recipients.X25519Identity
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Interop with the reference `age` tools (Debian package `age`). */
class AgeInteropTest {
    private val dir = Files.createTempDirectory("age").toFile()
    /**
     * 100,000 bytes whose values cycle through 0..250.
     */
    private val message = ByteArray(100_000) { (it % 251).toByte() }

    private fun run(input: ByteArray, vararg command: String): ByteArray {
        val p = ProcessBuilder(*command).directory(dir).start()
        // stdin is closed after writing so tools that read it see end of input.
        p.outputStream.use { it.write(input) }
        val out = p.inputStream.readBytes()
        val err = String(p.errorStream.readBytes())
        // The command and its stderr become the assertion message, so a failing tool shows why.
        assertEquals("${command.toList()}: $err", 0, p.waitFor())
        return out
    }

    @Test
    fun ageEncryptsAndAgeCodecDecrypts() {
        run(ByteArray(0), "age-keygen", "-o", "key.txt")
        // age-keygen writes comment lines before the key, so the first line with the secret-key
        // prefix is taken.
        val secret = File(dir, "key.txt").readLines().first { it.startsWith("AGE-SECRET-KEY-1") }
        val identity = X25519Identity.parse(secret)
        val recipient = String(run(ByteArray(0), "age-keygen", "-y", "key.txt")).trim()
        // The recipient printed by age-keygen -y must match the one X25519Identity derives from
        // the same secret.
        assertEquals(recipient, identity.recipient().encode())
        val binary = run(message, "age", "-r", recipient)
        assertArrayEquals(message, AgeCodec.decryptToBytes(binary, listOf(identity)))
        val armored = run(message, "age", "-a", "-r", recipient)
        assertArrayEquals(message, AgeCodec.decryptToBytes(AgeCodec.dearmor(armored), listOf(identity)))
    }

    @Test
    fun ageCodecEncryptsAndAgeDecrypts() {
        val identity = X25519Identity.generate()
        // Writes the identity in its encoded form as an identity file for age -d -i.
        File(dir, "mine.txt").writeText(identity.encode() + "\n")
        for (armor in listOf(false, true)) {
            val ct = AgeCodec.encryptToBytes(message, listOf(identity.recipient()), null, armor, 18)
            assertArrayEquals(message, run(ct, "age", "-d", "-i", "mine.txt"))
        }
    }

    /** `age -p` reads the passphrase from a terminal: `script` gives it one and types [answers]. */
    private fun onTerminal(command: String, vararg answers: String) {
        // script -q -e -c runs the command under a pseudo-terminal, discards the typescript to
        // /dev/null and returns the command's exit status.
        val p = ProcessBuilder("script", "-qec", command, "/dev/null").directory(dir).start()
        p.outputStream.bufferedWriter().use { w ->
            answers.forEach { Thread.sleep(700); w.write(it + "\n"); w.flush() }
            Thread.sleep(700)
        }
        assertEquals(command, 0, p.waitFor())
    }

    @Test
    fun passphraseFilesOpenBothWays() {
        File(dir, "plain").writeBytes(message)
        // age -p asks for the passphrase twice, so it is typed twice.
        onTerminal("age -p -o by-age.age plain", "correct horse", "correct horse")
        assertArrayEquals(message, AgeCodec.decryptPassphraseBytes("correct horse", File(dir, "by-age.age").readBytes()))
        // Armored output from AgeCodec, which age -d reads as well.
        File(dir, "by-app.age").writeBytes(AgeCodec.encryptToBytes(message, emptyList(), "battery staple", true, 16))
        onTerminal("age -d -o from-app by-app.age", "battery staple")
        assertArrayEquals(message, File(dir, "from-app").readBytes())
    }
}
