/*
 * Creates a vault holding identity "Mine", then shares plain text into ShareActivity and encrypts
 * it to Mine. The returned text must be armored age that dearmors and decrypts back to the
 * original. It is a class of its own so its screen gets frames.
 */
package com.velnovia.app.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.core.recipients.X25519Identity
import com.velnovia.stubs.AndroidKeyStoreStub
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AgeCodec
import unnamed.AutoLockTimer
import unnamed.FileShare
import unnamed.LockViewModel
import unnamed.ShareMode
import unnamed.ShareTargetCompanion
import unnamed.TextShare
import unnamed.detectShareMode

/** Shared plain text comes back encrypted (a class of its own: after the other share tests its screen got no frames). */
@RunWith(RobolectricTestRunner::class)
class ShareEncryptTest : ShareTestBase() {
    @Test
    fun sharedTextComesBackEncryptedToThePickedIdentity() {
        // The first share only opens the gate so createVault can run; the second carries the text
        // to encrypt.
        start(sendText("x"))
        val mine = createVault()
        start(sendText("meet at noon"))
        ui.waitUntil { "Choose recipients" in ui.texts() }
        ui.click("Choose recipients"); ui.click("Mine"); ui.click("Done"); ui.click("Encrypt")
        // Encryption finishes asynchronously, so the test waits for the result screen before
        // replacing the text.
        ui.waitUntil { "Armored age text" in ui.texts() }
        ui.click("Replace text")
        val armored = returned()
        assertTrue(armored.startsWith(armorHead))
        // The result is armored, so dearmor turns it into binary age before decryptToBytes opens
        // it with Mine's identity.
        val plain = AgeCodec.decryptToBytes(AgeCodec.dearmor(armored.toByteArray()), listOf(mine.toAgeIdentity()))
        assertEquals("meet at noon", String(plain))
    }

}
