package com.velnovia.app.ui.identities

import com.velnovia.app.vault.StoredIdentityType
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Importing a key from `ssh-keygen -t ed25519 -N pass`: the import asks for its passphrase. */
@RunWith(RobolectricTestRunner::class)
class ImportEncryptedKeyTest {
    private val app = AppHome()

    @Test
    fun aProtectedKeyImportsOnceItsPassphraseIsGiven() {
        val dir = Files.createTempDirectory("imp").toFile()
        assertEquals(0, ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", "pass", "-f", "id").directory(dir).start().waitFor())
        app.ui.click("Add"); app.ui.click("Import existing identity")
        app.ui.type("Key", File(dir, "id").readText())
        app.ui.click("Import")
        assertTrue("This key is passphrase-protected. Enter its passphrase." in app.ui.texts())
        app.ui.type("Passphrase (only if the OpenSSH key is encrypted)", "pass")
        app.ui.click("Import")
        assertEquals(StoredIdentityType.SSH_ED25519, app.vault.identities.single().type)
    }
}
