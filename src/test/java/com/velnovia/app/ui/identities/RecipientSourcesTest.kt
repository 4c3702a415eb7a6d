package com.velnovia.app.ui.identities

import com.velnovia.app.vault.StoredRecipientSource
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.stubs.GithubProxyStub
import com.velnovia.stubs.StubCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ProxyKind
import unnamed.QrCodes
import unnamed.QrCorrectionLevel
import unnamed.QrScan

const val ED_LINE = "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIDHCiIyJAOspdkoFWPNFgfQ0WhybjEXE+mtKbHmFLCid"
const val RSA_LINE = "ssh-rsa AAAAB3NzaC1yc2EAAAADAQABAAABAQCgu3BB26/ISGqTkUWCIHpZQetwOlddM9z/8E9+OcV8YSNa6gOXzTSV8TVhS2JhXrMEtywcYObrSCSIpIndsQHSG9hkFnqVFHnoDmC+UjPTVaRjuOCzOwTIU1j/Ks7hdOEcyqCDfvP1HQPtOE3Caxcrd0wawDKfO+bjVlcF2uR5quunC/wN1s/24hGzzmf7xvVYSWDCYY/pDAl/EwkrUUU2vKXeTqC6jbpto915w8ID4BOXC28xfUT62p4t9svO1sB98RvzbJDwmpjkrbNr4NOlWeI4Wyf87tOx9zgyR6wXHGDhvBROf4xuCnWMdGk66OlPVd0AuchtpSYvuCO3+IcR"

/** Recipients from a GitHub user's .keys (through the proxy setting) and from a scanned QR code. */
@RunWith(RobolectricTestRunner::class)
class RecipientSourcesTest {
    private val app = AppHome()
    private val ui = app.ui

    /**
     * QrScan.camera is shared by all tests, so it is cleared after each one to keep the stub
     * camera from leaking into the next test.
     */
    @After
    fun stopCamera() { QrScan.camera = null }

    @Test
    fun githubKeysComeThroughTheProxyAndAreReviewedBeforeSaving() {
        // The served body holds an ed25519 line, a blank line, an ecdsa line and an RSA line; only
        // the ed25519 and RSA keys end up saved.
        GithubProxyStub(mapOf("/alice.keys" to "$ED_LINE\n\necdsa-sha2-nistp256 AAAAE2VjZHNh\n$RSA_LINE\n")).use { proxy ->
            // the proxy is set on the Settings screen, as a user would
            ui.click("Settings"); ui.click("HTTP")
            ui.type("Proxy host", "127.0.0.1"); ui.type("Port", proxy.port.toString())
            assertEquals(ProxyKind.HTTP, app.vault.proxyKind.value)
            ui.click("Identities"); ui.click("Recipients"); ui.click("Add"); ui.click("GitHub")
            // The padded username is trimmed: the request path is /alice.keys and the saved names
            // start with "alice".
            ui.type("GitHub username", " alice ")
            ui.click("Fetch keys")
            ui.waitUntil { "Save" in ui.texts() }
            // The fetch goes through the HTTP proxy: a CONNECT tunnel to github.com:443 first,
            // then the GET for the keys file.
            assertEquals(listOf("CONNECT github.com:443 HTTP/1.1", "GET /alice.keys HTTP/1.1"), proxy.requests.toList())
            // Fetching only shows the keys for review; nothing is stored until Save.
            assertEquals(0, app.vault.recipients.size)
            ui.click("Save")
            // Saving these keys needs a second confirmation before anything is written.
            ui.click("Save anyway")
        }
        val saved = app.vault.recipients.toList()
        // One recipient per saved key, named after the user with a counter starting at 1.
        assertEquals(listOf("alice (1)", "alice (2)"), saved.map { it.name })
        assertEquals(listOf(StoredRecipientType.SSH_ED25519, StoredRecipientType.SSH_RSA), saved.map { it.type })
        assertEquals(setOf(StoredRecipientSource.GITHUB), saved.map { it.source }.toSet())
        assertEquals("github.com/alice", saved[0].sourceMetadata)
    }

    @Test
    fun aScannedRecipientIsReviewedAndSaved() {
        val age = unnamed.IdentityCodecKt.formatIdentityPublicKey(
            com.velnovia.app.vault.StoredIdentity("x", "x", com.velnovia.app.vault.StoredIdentityType.X25519,
                com.velnovia.app.vault.b64e(com.velnovia.core.recipients.X25519Identity.generate().publicKey), ""))
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        // The stub camera gives a single frame: the age recipient drawn as a 400-pixel QR code at
        // correction level M.
        QrScan.camera = StubCamera(listOf(QrCodes.renderBitmap(age, 400, QrCorrectionLevel.M)!!))
        ui.click("Recipients"); ui.click("Add"); ui.click("Scan"); ui.click("Open camera")
        ui.waitUntil { "Save" in ui.texts() }
        ui.type("Name", "Bob")
        ui.click("Save")
        val r = app.vault.recipients.single()
        assertEquals("Bob" to StoredRecipientSource.QR_SCAN, r.name to r.source)
        // The stored recipient formats back to exactly the scanned string.
        assertEquals(age, unnamed.IdentityCodecKt.formatStoredRecipient(r))
    }
}
