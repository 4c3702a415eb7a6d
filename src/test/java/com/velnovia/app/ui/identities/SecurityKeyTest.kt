/*
 * Enrolls two FIDO2 security keys through the identities screen against an NFC card stub, then
 * signs a file with each and checks the signature with the ssh-keygen command line tool. The vault
 * is unlocked directly on a view model and Home is set as the content, so no lock screen is
 * involved. Each card operation waits for the stub to be tapped, so every step starts the action
 * first and then taps.
 */
package com.velnovia.app.ui.identities

import androidx.activity.compose.setContent
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.signing.FileSigner
import com.velnovia.app.ui.Home
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.stubs.CardIsoDep
import com.velnovia.stubs.FidoKeyStub
import com.velnovia.stubs.NfcStub
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ActivityContext
import unnamed.IdentityCodecKt
import unnamed.IdentitySigner
import unnamed.LockViewModel

class SecurityKeyTestActivity : ActivityContext()

/** FIDO2 security keys over NFC: enrolled on the Identities screen, then signing files ssh-keygen verifies. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CardIsoDep::class])
class SecurityKeyTest {
    /**
     * Holds the signed file, its signature and the allowed_signers file that ssh-keygen reads.
     */
    private val dir = Files.createTempDirectory("sk").toFile()
    /**
     * The card stub refuses without this PIN, which is passed again for each signature.
     */
    private val key = FidoKeyStub(pin = "2468")

    @Test
    fun enrolledKeysSignFilesThatSshKeygenVerifies() {
        forgetVault()
        val activity = Robolectric.buildActivity(SecurityKeyTestActivity::class.java).setup().get()
        val ui = UiHarness(activity)
        val model = LockViewModel(activity.application)
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { Home(activity, model) }
        NfcStub.enable()
        // Tapping only once the screen is reading keeps the card from being presented before
        // anything listens for it.
        fun tap() { ui.waitUntil { NfcStub.reading() }; NfcStub.tap(key) }

        // Without its PIN the key refuses, and the screen asks for the PIN.
        ui.click("Add"); ui.click("Generate new identity"); ui.click("Security key (FIDO over NFC)")
        // This first attempt carries no PIN, so the stub refuses and the screen asks for one.
        ui.type("Name", "Yellow key"); ui.click("Generate"); tap()
        ui.waitUntil { "This key needs a PIN. Enter it above and tap Enroll again." in ui.texts() }
        ui.type("Security key PIN", "2468"); ui.click("Generate"); tap()
        ui.waitUntil { model.vault.identities.size == 1 }
        ui.click("Add"); ui.click("Generate new identity"); ui.click("Security key (FIDO over NFC)")
        // The second key picks the ECDSA type; the first kept the default, which the assertion
        // below expects to be Ed25519, in that order.
        ui.click("ECDSA P-256 (sk-ecdsa-sha2-nistp256)"); ui.type("Security key PIN", "2468"); ui.type("Name", "Blue key"); ui.click("Generate"); tap()
        ui.waitUntil { model.vault.identities.size == 2 }
        assertEquals(listOf(StoredIdentityType.SK_ED25519, StoredIdentityType.SK_ECDSA_P256), model.vault.identities.map { it.type })

        val file = File(dir, "doc.txt").apply { writeText("signed with a security key\n") }
        for (identity in model.vault.identities) {
            // Signing runs on its own thread because it waits for the card; the tap below answers
            // it, and get then returns the signature bytes.
            val signing = Executors.newSingleThreadExecutor().submit(Callable {
                runBlocking { FileSigner(IdentitySigner(activity)).sign(identity, "2468") { file.inputStream() } }
            })
            tap()
            File(dir, "doc.txt.sig").writeBytes(signing.get())
            File(dir, "allowed_signers").writeText("me@host ${IdentityCodecKt.formatIdentityPublicKey(identity)}\n")
            // The -n namespace must match the one the app signs with, and the file is fed on
            // standard input.
            val verify = ProcessBuilder("ssh-keygen", "-Y", "verify", "-f", "allowed_signers", "-I", "me@host", "-n", "velnovia", "-s", "doc.txt.sig")
                .directory(dir).redirectInput(file).redirectErrorStream(true).start()
            val out = verify.inputStream.readBytes().decodeToString()
            // The tool's output is the failure message, so a refused signature shows why.
            assertEquals(out, 0, verify.waitFor())
            assertTrue(out, out.startsWith("Good \"velnovia\" signature for me@host"))
        }
    }
}
