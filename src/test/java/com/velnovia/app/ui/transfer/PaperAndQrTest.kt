/*
 * Checks that identities survive the paper backup and QR paths, under Robolectric. paperText turns
 * an identity into the text a person prints, and restorePaper reads that text back, with an
 * optional passphrase, into a list of stored identities. buildPaperPdf puts the same text into a
 * PDF; the tests pull its text lines out again with a regex and join them as if retyped.
 * QrScan.camera is a shared static hook: the QR test sets it to a stub camera, and the @After
 * method clears it.
 */
package com.velnovia.app.ui.transfer

import com.velnovia.app.vault.PaperKeys
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.HybridIdentity
import com.velnovia.core.recipients.X25519Identity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.velnovia.stubs.PdfDocumentStub
import unnamed.QrCodes
import unnamed.QrCorrectionLevel
import com.velnovia.stubs.StubCamera
import unnamed.QrScan
import unnamed.SealException
import unnamed.VaultStatus
import unnamed.buildPaperPdf
import unnamed.paperText
import unnamed.restorePaper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PaperAndQrTest {
    /**
     * Application context from Robolectric, passed to every paper helper as their Context.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh X25519 key for each test instance, stored with both halves base64-encoded so it can
     * be compared field by field after a restore.
     */
    private val x25519 = X25519Identity.generate().let {
        StoredIdentity("a", "laptop", StoredIdentityType.X25519, b64e(it.publicKey), b64e(it.privateKey))
    }

    @After
    fun stopCamera() { QrScan.camera = null }

    @Test
    fun paperTextRestoresTheSameIdentity() {
        // No passphrase on either side gives the unprotected paper form, and single() also asserts
        // that exactly one identity comes back.
        val restored = restorePaper(app, paperText(app, x25519, null), null).single()
        assertEquals(x25519.privateKeyB64, restored.privateKeyB64)
        assertEquals(x25519.publicKeyB64, restored.publicKeyB64)
        val pq = HybridIdentity.generate().let {
            // A hybrid identity keeps its seed in the private slot, so this checks a second key
            // type and a longer text.
            StoredIdentity("b", "pq", StoredIdentityType.MLKEM768X25519, b64e(it.publicKey), b64e(it.seed))
        }
        // printed in groups of four across lines, typed back with the spaces and line breaks
        val typed = paperText(app, pq, null).chunked(4).chunked(12).joinToString("\n") { it.joinToString(" ") }
        // Twelve four-character groups make 48 characters on each typed line, so restorePaper must
        // drop the spaces and line breaks to get back the same public key.
        assertEquals(pq.publicKeyB64, restorePaper(app, typed, null).single().publicKeyB64)
    }

    @Test
    fun anIdentityFileWithTwoKeysRestoresBoth() {
        val second = X25519Identity.generate().let { StoredIdentity("c", "phone", StoredIdentityType.X25519, b64e(it.publicKey), b64e(it.privateKey)) }
        // exportIdentity is asserted non-null for both keys, and the two entries are written into
        // one identity file with a fixed timestamp.
        val file = PaperKeys.formatIdentityFile(listOf(x25519, second).map { PaperKeys.exportIdentity(it)!! }, "2026-12-13T10:00:00Z")
        // The restored private keys must come back in the same order they were written to the
        // file.
        assertEquals(listOf(x25519.privateKeyB64, second.privateKeyB64), restorePaper(app, file, null).map { it.privateKeyB64 })
    }

    @Test
    @Config(shadows = [PdfDocumentStub::class])
    fun paperPdfIsWrittenAndItsTextRestoresTheKey() {
        // Both the unprotected and the passphrase-sealed layouts must yield text that restores.
        for (passphrase in listOf(null, "correct horse")) {
            // ISO-8859-1 maps each byte to one char, so the PDF bytes can be searched as a string
            // without decoding errors.
            val pdf = String(buildPaperPdf(app, x25519, passphrase), Charsets.ISO_8859_1)
            // 595 x 842 points is the A4 page size in PDF units.
            assertTrue(pdf.startsWith("%PDF-") && "/MediaBox [0 0 595 842]" in pdf)
            // Each "(...) Tj" operator draws one line of text; undoing the backslash escapes turns
            // a sequence like \( back into the character typed on paper.
            val lines = Regex("""\((.*)\) Tj""").findAll(pdf).map { it.groupValues[1].replace(Regex("""\\(.)"""), "$1") }.toList()
            // what a person types back in: the lines under "Secret key:" / "Backup text:"
            val typed = lines.dropWhile { it != "Secret key:" && it != "Backup text:" }.drop(1).takeWhile { !it.startsWith("To restore") }
            assertEquals(x25519.privateKeyB64, restorePaper(app, typed.joinToString("\n"), passphrase).single().privateKeyB64)
        }
    }

    @Test
    fun protectedPaperRefusesAWrongPassphrase() {
        val sealed = paperText(app, x25519, "correct horse")
        // A wrong passphrase must fail with the WRONG_PASSPHRASE reason rather than return an
        // identity.
        assertEquals(VaultStatus.WRONG_PASSPHRASE, assertThrows(SealException::class.java) { restorePaper(app, sealed, "wrong") }.reason)
        // The same sealed text still opens with the right passphrase after a failed attempt.
        assertEquals(x25519.privateKeyB64, restorePaper(app, sealed, "correct horse").single().privateKeyB64)
    }

    @Test
    fun renderedQrDecodesThroughTheScanPath() {
        val text = "VELNOVIA:XFER1/AGE1PQ1ABC/00112233445566778899AABBCCDDEEFF/4242/HOST"
        // Renders the text at 400 pixels with correction level M; the result is nullable, hence
        // the !!.
        val frame = QrCodes.renderBitmap(text, 400, QrCorrectionLevel.M)!!
        // The activity is only constructed, not taken through its lifecycle, because scan needs it
        // only as a host.
        val activity = Robolectric.buildActivity(com.velnovia.app.MainActivity::class.java).get()
        // The permission is granted up front so the scan reads the frame directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        QrScan.camera = StubCamera(listOf(frame))
        // The trailing lambda fails the test if scan ever invokes it; the decoded text must equal
        // the rendered text exactly.
        assertEquals(text, QrScan.scan(activity) { error("permission was granted") })
    }
}
