/*
 * Drives the Text section through Home with an unlocked vault: text encrypted to a generated
 * identity, to a passphrase, and to mixed or matching quantum-safe keys, plain words pasted as if
 * encrypted, and text from the age command line tool decrypted with an imported key. Helpers add
 * an identity through the Add menu, encrypt text to recipients chosen by a callback and return the
 * armored output from the screen, and paste armored text to decrypt. The vault is forgotten and
 * reopened before every test.
 */
package com.velnovia.app.ui.text

import androidx.activity.compose.setContent
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.ui.Home
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ActivityContext
import unnamed.AgeCodec
import unnamed.HeaderParser
import unnamed.LockViewModel

class TextTestActivity : ActivityContext()

/** The Text section of the open vault, driven through Home. */
@RunWith(RobolectricTestRunner::class)
class TextScreenTest {
    private lateinit var ui: UiHarness
    private lateinit var model: LockViewModel
    /**
     * The paste field is found by this exact label.
     */
    private val paste = "Paste armored age text (-----BEGIN AGE ENCRYPTED FILE-----)"

    @Before
    fun openVault() {
        forgetVault()
        val activity = Robolectric.buildActivity(TextTestActivity::class.java).setup().get()
        ui = UiHarness(activity)
        model = LockViewModel(RuntimeEnvironment.getApplication())
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { Home(activity, model) }
    }

    /** Lets a test's last screen update land, so the next test's first click is not lost. */
    @After
    fun settle() {
        ui.nodes()
    }

    /**
     * Each step with a null value is a click, any other is typed into the labelled field; done
     * when the identity count grows.
     */
    private fun addIdentity(vararg steps: Pair<String, String?>) {
        val before = model.vault.identities.size
        ui.click("Add")
        steps.forEach { (label, value) -> if (value == null) ui.click(label) else ui.type(label, value) }
        ui.waitUntil { model.vault.identities.size > before }
    }

    /**
     * The callback picks recipients or a passphrase between Choose recipients and Done; the
     * armored text is taken from the screen before the last Done leaves the result.
     */
    private fun encrypt(text: String, pick: () -> Unit): String {
        ui.click("Text"); ui.click("Encrypt text"); ui.type("Text to encrypt", text)
        ui.click("Choose recipients"); pick(); ui.click("Done"); ui.click("Encrypt")
        ui.waitUntil { "Armored age text" in ui.texts() }
        val armored = ui.texts().first { it.startsWith("-----BEGIN AGE ENCRYPTED FILE-----") }
        ui.click("Done")
        return armored
    }

    private fun decrypt(armored: String) {
        ui.click("Text"); ui.click("Decrypt text"); ui.type(paste, armored); ui.click("Decrypt")
    }

    @Test
    fun textEncryptedToAGeneratedIdentityDecryptsOnTheScreen() {
        addIdentity("Generate new identity" to null, "age X25519 (software)" to null, "Name" to "Mine", "Generate" to null)
        val armored = encrypt("meet at noon") { ui.click("Mine") }
        decrypt(armored)
        ui.waitUntil { "Decrypted text" in ui.texts() }
        assertTrue("meet at noon" in ui.texts())
    }

    @Test
    fun passphraseTextRoundTripsAndAWrongPassphraseIsRefused() {
        // The scrypt stanza asserted below must carry this factor as its second argument.
        model.vault.scryptWorkFactor = 16
        val armored = encrypt("under the oak") {
            ui.click("Use a passphrase instead"); ui.type("Passphrase", "correct horse"); ui.type("Confirm passphrase", "correct horse")
        }
        val stanza = HeaderParser.parse(AgeCodec.dearmor(armored.toByteArray())).stanzas.single()
        assertEquals(listOf("scrypt", "16"), listOf(stanza.type, stanza.args[1]))
        decrypt(armored)
        // With no identity in this vault the screen asks for a passphrase.
        ui.waitUntil { "Passphrase" in ui.texts() }
        ui.type("Passphrase", "wrong horse"); ui.click("Decrypt with passphrase")
        ui.waitUntil { "Wrong passphrase, or this file isn't passphrase-encrypted." in ui.texts() }
        assertFalse("Decrypted text" in ui.texts())
        ui.type("Passphrase", "correct horse"); ui.click("Decrypt with passphrase")
        ui.waitUntil { "Decrypted text" in ui.texts() }
        assertTrue("under the oak" in ui.texts())
    }

    @Test
    fun aQuantumSafeKeyIsNotMixedWithAClassicOneTwoQuantumSafeOnesEncrypt() {
        // Two ML-KEM identities and one X25519.
        for ((type, name) in listOf("Quantum-safe (ML-KEM-768)" to "Future", "Quantum-safe (ML-KEM-768)" to "Later", "age X25519 (software)" to "Mine")) {
            addIdentity("Generate new identity" to null, type to null, "Name" to name, "Generate" to null)
        }
        ui.click("Text"); ui.click("Encrypt text"); ui.type("Text to encrypt", "for the future")
        // Mixing a quantum-safe and a classic recipient must fail with no armored text, while two
        // quantum-safe ones encrypt.
        ui.click("Choose recipients"); ui.click("Future"); ui.click("Mine"); ui.click("Done"); ui.click("Encrypt")
        ui.waitUntil { "The file's recipients have mismatched labels." in ui.texts() }
        assertFalse(ui.texts().any { it.startsWith("-----BEGIN AGE ENCRYPTED FILE-----") })
        ui.click("Cancel")

        val armored = encrypt("for the future") { ui.click("Future"); ui.click("Later") }
        decrypt(armored)
        ui.waitUntil { "Decrypted text" in ui.texts() }
        assertTrue("for the future" in ui.texts())
    }

    @Test
    fun plainWordsAreNotTakenForACutOffAgeFile() {
        addIdentity("Generate new identity" to null, "age X25519 (software)" to null, "Name" to "Mine", "Generate" to null)
        // Plain words must be called not an age file, not taken for a cut-off one.
        decrypt("meet me at noon")
        ui.waitUntil { "This isn't an age file." in ui.texts() }
    }

    @Test
    fun textFromTheAgeToolDecryptsWithAnImportedKey() {
        val dir = Files.createTempDirectory("age").toFile()
        // Writes the input, closes stdin so the tool stops waiting, returns standard output and
        // requires exit code 0.
        fun run(input: String, vararg command: String): String {
            val p = ProcessBuilder(*command).directory(dir).start()
            p.outputStream.use { it.write(input.toByteArray()) }
            return String(p.inputStream.readBytes()).also { assertEquals(0, p.waitFor()) }
        }
        run("", "age-keygen", "-o", "key.txt")
        val secret = File(dir, "key.txt").readLines().first { it.startsWith("AGE-SECRET-KEY-1") }
        // age-keygen -y gives the public recipient of key.txt, and -a armors the output.
        val armored = run("from the command line", "age", "-a", "-r", run("", "age-keygen", "-y", "key.txt").trim())
        // The secret key line is imported as the identity.
        addIdentity("Import existing identity" to null, "Key" to secret, "Import" to null)
        decrypt(armored)
        ui.waitUntil { "Decrypted text" in ui.texts() }
        assertTrue("from the command line" in ui.texts())
    }
}
