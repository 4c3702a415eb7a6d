package com.velnovia.app.ui.files

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.ui.Home
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityContext
import unnamed.LockViewModel

class FilesTestActivity : ActivityContext()

/** The Files section driven through Home, the system pickers answered with file:// URIs. */
@RunWith(RobolectricTestRunner::class)
class FilesScreenTest {
    private val dir = Files.createTempDirectory("files").toFile()
    private lateinit var activity: FilesTestActivity
    private lateinit var ui: UiHarness
    private lateinit var model: LockViewModel

    @Before
    fun openVault() {
        forgetVault()
        activity = Robolectric.buildActivity(FilesTestActivity::class.java).setup().get()
        ui = UiHarness(activity)
        model = LockViewModel(activity.application)
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { Home(activity, model) }
    }

    private fun pick(vararg files: File) {
        var request = shadowOf(activity).nextStartedActivityForResult
        repeat(100) { if (request == null) { Thread.sleep(50); ui.nodes(); request = shadowOf(activity).nextStartedActivityForResult } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(files[0])))
        ui.nodes()
    }

    private fun addIdentity(vararg steps: Pair<String, String?>) {
        val before = model.vault.identities.size
        ui.click("Add")
        steps.forEach { (label, value) -> if (value == null) ui.click(label) else ui.type(label, value) }
        ui.waitUntil { model.vault.identities.size > before }
    }

    private fun encrypt(plain: File, out: File, choose: () -> Unit) {
        ui.click("Files"); ui.click("Encrypt a file"); ui.click("Pick files…"); pick(plain)
        ui.waitUntil { "Choose recipients" in ui.texts() }
        ui.click("Choose recipients"); choose(); ui.click("Done"); ui.click("Encrypt"); pick(out)
        ui.waitUntil { ui.texts().any { it.startsWith("Encrypted and saved as") } }
        ui.click("Done")
    }

    private fun decryptTo(input: File, out: File) {
        ui.click("Decrypt a file"); ui.click("Pick a file…"); pick(input); pick(out)
        ui.waitUntil { ui.texts().any { it.startsWith("Decrypted and saved as") } }
    }

    private fun sh(vararg command: String) = assertEquals(0, ProcessBuilder(*command).directory(dir).inheritIO().start().waitFor())

    @Test
    fun fileEncryptedToAGeneratedIdentityDecryptsOnTheScreen() {
        addIdentity("Generate new identity" to null, "age X25519 (software)" to null, "Name" to "Mine", "Generate" to null)
        val plain = File(dir, "report.pdf").apply { writeBytes(ByteArray(200_000) { (it * 31).toByte() }) }
        val sealed = File(dir, "report.pdf.age")
        encrypt(plain, sealed) { ui.click("Mine") }
        assertTrue(sealed.readText(Charsets.ISO_8859_1).startsWith("age-encryption.org/v1\n-> X25519 "))
        val back = File(dir, "report.pdf")
        plain.renameTo(File(dir, "original"))
        decryptTo(sealed, back)
        assertTrue(File(dir, "original").readBytes().contentEquals(back.readBytes()))
    }

    @Test
    fun passphraseFileRoundTripsAndAWrongPassphraseIsRefused() {
        model.vault.scryptWorkFactor = 16
        val plain = File(dir, "notes.txt").apply { writeText("under the oak\n") }
        val sealed = File(dir, "notes.txt.age")
        encrypt(plain, sealed) {
            ui.click("Use a passphrase instead"); ui.type("Passphrase", "correct horse"); ui.type("Confirm passphrase", "correct horse")
        }
        val out = File(dir, "out.txt")
        ui.click("Decrypt a file"); ui.click("Pick a file…"); pick(sealed)
        ui.waitUntil { "Passphrase" in ui.texts() }
        ui.type("Passphrase", "wrong horse"); ui.click("Decrypt"); pick(out)
        ui.waitUntil { ui.texts().any { it.startsWith("Wrong passphrase") } }
        ui.type("Passphrase", "correct horse"); ui.click("Decrypt"); pick(out)
        ui.waitUntil { ui.texts().any { it.startsWith("Decrypted and saved as") } }
        assertEquals("under the oak\n", out.readText())
    }

    @Test
    fun fileFromTheAgeToolDecryptsWithAnImportedKey() {
        sh("age-keygen", "-o", "key.txt")
        val secret = File(dir, "key.txt").readLines().first { it.startsWith("AGE-SECRET-KEY-1") }
        File(dir, "in.txt").writeText("from the command line\n")
        sh("sh", "-c", "age -a -r \$(age-keygen -y key.txt) -o in.txt.age in.txt")
        addIdentity("Import existing identity" to null, "Key" to secret, "Import" to null)
        ui.click("Files")
        val out = File(dir, "out.txt")
        decryptTo(File(dir, "in.txt.age"), out)
        assertEquals("from the command line\n", out.readText())
    }
}
