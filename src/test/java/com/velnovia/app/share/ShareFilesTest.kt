/*
 * Serves another app's documents from a temp folder through DocsProvider, which Robolectric
 * registers before each test. The tests share those documents into ShareActivity and answer the
 * save picker with another document in the same folder. One test encrypts a file and checks it
 * with the external age command. The other decrypts a file sealed to an identity and one sealed to
 * a passphrase, then compares bytes.
 */
package com.velnovia.app.share

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.core.recipients.X25519Identity
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AgeCodec

/** Another app's documents, content://com.example.docs/NAME, read and written in a temp folder. */
class DocsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Returns one row: the last path segment as the display name and the backing file's length as
     * its size.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
    /**
     * Opens the backing file directly, with the mode string turned into ParcelFileDescriptor
     * flags.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * Created once, when the companion is first used, and shared by every test in the process,
         * so documents written by one test stay for the next.
         */
        val dir: File = Files.createTempDirectory("docs").toFile()
        fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)
        fun uri(name: String): Uri = Uri.parse("content://com.example.docs/$name")
    }
}

/** Files shared into the app: encrypted or decrypted by their content, saved where the user picks. */
@RunWith(RobolectricTestRunner::class)
class ShareFilesTest : ShareTestBase() {
    /**
     * Each test instance gets a new identity, because JUnit makes a new instance per test method.
     */
    private val key = X25519Identity.generate()
    /**
     * 100,000 bytes of index times 7, cut to a byte. For example, index 40 gives 280, stored as
     * 24.
     */
    private val data = ByteArray(100_000) { (it * 7).toByte() }

    @Before
    fun serveDocs() {
        Robolectric.setupContentProvider(DocsProvider::class.java, "com.example.docs")
    }

    private fun shareFile(name: String) =
        start(Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, DocsProvider.uri(name)))

    /** Answers the save picker with the document [name], then waits for the share to close. */
    private fun saveAs(name: String) {
        // The picker may start only after off-thread work. So the helper polls up to 100 times, 50
        // ms apart, and each ui.nodes() idles the looper in between.
        var request = shadowOf(activity).nextStartedActivityForResult
        repeat(100) { if (request == null) { Thread.sleep(50); ui.nodes(); request = shadowOf(activity).nextStartedActivityForResult } }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(DocsProvider.uri(name)))
        // The share must close after saving; waiting for it keeps the file checks from racing the
        // write.
        ui.waitUntil { activity.isFinishing }
    }

    private fun ageDecrypt(name: String): ByteArray {
        File(DocsProvider.dir, "key.txt").writeText(key.encode() + "\n")
        // Runs the age command, found on PATH, in the docs folder with the test key written as an
        // identity file.
        val p = ProcessBuilder("age", "-d", "-i", "key.txt", name).directory(DocsProvider.dir).start()
        // Reads stdout before waitFor so a full pipe cannot block the process. A nonzero exit
        // fails with age's stderr as the message.
        return p.inputStream.readBytes().also { assertEquals(String(p.errorStream.readBytes()), 0, p.waitFor()) }
    }

    @Test
    fun aSharedFileIsEncryptedToThePickedIdentityAndAgeOpensIt() {
        File(DocsProvider.dir, "report.pdf").writeBytes(data)
        shareFile("report.pdf")
        createVault(newIdentity(key))
        ui.waitUntil { "Choose recipients" in ui.texts() }
        // The shared document's display name, taken from DocsProvider.query, shows on the encrypt
        // screen.
        assertTrue("report.pdf" in ui.texts())
        ui.click("Choose recipients"); ui.click("Mine"); ui.click("Done"); ui.click("Encrypt")
        saveAs("report.pdf.age")
        assertArrayEquals(data, ageDecrypt("report.pdf.age"))
    }

    @Test
    fun aSharedAgeFileDecryptsWithTheVaultIdentityOrItsPassphrase() {
        val mine = newIdentity(key)
        // a.age is binary and sealed to Mine. b.age is armored and sealed to a passphrase with no
        // recipients.
        File(DocsProvider.dir, "a.age").writeBytes(AgeCodec.encryptToBytes(data, listOf(mine.toAgeRecipient()), null, false, 18))
        File(DocsProvider.dir, "b.age").writeBytes(AgeCodec.encryptToBytes(data, emptyList(), "correct horse", true, 10))
        shareFile("a.age")
        createVault(mine)
        // Opened by the vault's identity: straight to the save picker.
        saveAs("a")
        assertArrayEquals(data, File(DocsProvider.dir, "a").readBytes())
        // Armored, sealed to a passphrase.
        shareFile("b.age")
        // No vault identity opens b.age, so the share asks for a passphrase instead of going
        // straight to the picker.
        ui.waitUntil { "Decrypt shared file" in ui.texts() && "Passphrase" in ui.texts() }
        ui.type("Passphrase", "correct horse"); ui.click("Decrypt")
        saveAs("b")
        assertArrayEquals(data, File(DocsProvider.dir, "b").readBytes())
    }
}
