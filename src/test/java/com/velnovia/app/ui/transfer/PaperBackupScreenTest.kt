/*
 * Walks the paper backup through the app's screens, driving AppHome's UI by visible labels. The
 * first test saves a passphrase-protected PDF through a document picker that StubDocuments backs
 * with a temp directory. It then retypes the PDF's backup text into the restore screen of an
 * emptied vault. The second test restores by scanning a QR from a stub camera, and it needs the
 * camera permission prompt to be answered before the scan can succeed. Both tests end by checking
 * that exactly one identity with the original private key is back in the vault.
 */
package com.velnovia.app.ui.transfer

import android.app.Activity
import android.content.Intent
import com.velnovia.app.ui.identities.AppHome
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.X25519Identity
import com.velnovia.stubs.PdfDocumentStub
import com.velnovia.stubs.StubDocuments
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import com.velnovia.stubs.StubCamera
import unnamed.QrCodes
import unnamed.QrCorrectionLevel
import unnamed.QrScan
import unnamed.paperText

/** Identities > an identity > Paper backup saves the PDF; Identities > Restore from paper brings it back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [PdfDocumentStub::class])
class PaperBackupScreenTest {
    @Test
    fun paperBackupFromTheDetailViewRestoresFromTheIdentitiesList() {
        // Temp directory that stands in for the storage the document picker writes to.
        val dir = Files.createTempDirectory("paper").toFile()
        // After install, StubDocuments.uriOf can turn a file in this directory into the Uri handed
        // back as the picker result.
        StubDocuments.install(dir)
        val app = AppHome()
        val key = X25519Identity.generate()
        app.vault.addIdentity(StoredIdentity("i1", "Laptop", StoredIdentityType.X25519, b64e(key.publicKey), b64e(key.privateKey)))
        // Saved before the UI opens it, so the detail view lists the identity.
        app.vault.save()
        app.ui.click("Laptop"); app.ui.click("Paper backup")
        app.ui.type("Passphrase", "correct horse"); app.ui.type("Passphrase again", "correct horse")
        // Save PDF launches a picker for result; the file and the reply are faked below.
        app.ui.click("Save PDF")
        // The file has to exist before the result is delivered so the app has something to open
        // and write into.
        val out = File(dir, "backup.pdf").apply { createNewFile() }
        // The pending create-document request is answered with RESULT_OK and the file's Uri, which
        // is what makes the app write the PDF.
        val request = shadowOf(app.activity).nextStartedActivityForResult
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(StubDocuments.uriOf(out)))
        // The write may finish off the main thread, so the test waits for the confirmation text.
        app.ui.waitUntil { "Saved. Print it and delete the file." in app.ui.texts() }
        val pdf = String(out.readBytes(), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF-"))
        // Same Tj text extraction as in PaperAndQrTest: every drawn line is taken, then the
        // backslash escapes are removed.
        val lines = Regex("""\((.*)\) Tj""").findAll(pdf).map { it.groupValues[1].replace(Regex("""\\(.)"""), "$1") }.toList()
        // With a passphrase set, the body sits under "Backup text:", and the lines up to the
        // restore instructions are the text a person would type.
        val typed = lines.dropWhile { it != "Backup text:" }.drop(1).takeWhile { !it.startsWith("To restore") }

        app.ui.click("Close"); app.ui.click("‹ Back")
        // The vault is emptied and saved, so the later single() can only pass if the restore added
        // the key again.
        app.vault.identities.clear(); app.vault.save()
        app.ui.click("Restore from paper")
        app.ui.type("Or type the text on the paper", typed.joinToString("\n")); app.ui.click("Continue")
        // The backup was sealed, so the restore asks for the passphrase before it offers Import.
        app.ui.type("Passphrase", "correct horse"); app.ui.click("Unlock")
        app.ui.click("Import"); app.ui.click("Done")
        assertEquals(b64e(key.privateKey), app.vault.identities.single().privateKeyB64)
    }

    @After
    fun stopCamera() { QrScan.camera = null }

    @Test
    fun theFirstScanAsksForTheCameraAndReadsTheQrOnceItIsGranted() {
        val app = AppHome()
        val key = X25519Identity.generate()
        // paperText with no passphrase, so no unlock step is needed after the scan.
        val paper = paperText(app.activity, StoredIdentity("i1", "Laptop", StoredIdentityType.X25519, b64e(key.publicKey), b64e(key.privateKey)), null)
        // The stub camera returns one frame holding the QR of that paper text.
        QrScan.camera = StubCamera(listOf(QrCodes.renderBitmap(paper, 400, QrCorrectionLevel.M)!!))
        app.ui.click("Restore from paper"); app.ui.click("Scan the QR code")
        // Waits until the app has asked for the camera permission, which happens because none was
        // granted beforehand.
        app.ui.waitUntil { shadowOf(app.activity).lastRequestedPermission != null }
        // the first scan, which asked, ends (no text) before the person answers
        Thread.sleep(300); ShadowLooper.idleMainLooper()
        // The recorded request supplies the code and permission names that the result callback
        // needs.
        val request = shadowOf(app.activity).lastRequestedPermission
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        // Granting the permission and then delivering the result lets the app start a fresh scan,
        // which now reads the stub frame.
        app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // Import appears only once the scanned text has been parsed.
        app.ui.waitUntil { "Import" in app.ui.texts() }
        app.ui.click("Import"); app.ui.click("Done")
        assertEquals(b64e(key.privateKey), app.vault.identities.single().privateKeyB64)
    }
}
