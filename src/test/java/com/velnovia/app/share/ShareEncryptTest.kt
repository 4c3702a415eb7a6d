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
class ShareEncryptTest {
    private val armorHead = "-----BEGIN AGE ENCRYPTED FILE-----"
    private lateinit var activity: ShareActivity
    private lateinit var ui: UiHarness
    private lateinit var vm: LockViewModel

    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        forgetVault()
        AutoLockTimer.activeCount = 0
    }

    private fun sendText(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** Starts the share for a caller that waits for its result. */
    private fun start(intent: Intent) {
        val controller = Robolectric.buildActivity(ShareActivity::class.java, intent)
        shadowOf(controller.get()).setCallingActivity(ComponentName("com.example.notes", "com.example.notes.Editor"))
        activity = controller.setup().get()
        ui = UiHarness(activity)
        vm = ViewModelProvider(activity)[LockViewModel::class.java]
    }

    /** Creates the vault behind the share's gate, with one identity "Mine"; later shares find it open. */
    private fun createVault(mine: StoredIdentity = newIdentity()): StoredIdentity {
        assertTrue("Unlock the vault to encrypt or decrypt what was shared." in ui.texts())
        vm.bootstrapWithPassword("482916".toCharArray(), "pin")
        ui.waitUntil { vm.vault.isUnlocked() }
        vm.vault.addIdentity(mine)
        return mine
    }

    private fun newIdentity(): StoredIdentity {
        val id = X25519Identity.generate()
        return StoredIdentity("id1", "Mine", StoredIdentityType.X25519, b64e(id.publicKey), b64e(id.privateKey), createdAt = 1L)
    }

    private fun returned(): String {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun sharedTextComesBackEncryptedToThePickedIdentity() {
        start(sendText("x"))
        val mine = createVault()
        start(sendText("meet at noon"))
        ui.waitUntil { "Choose recipients" in ui.texts() }
        ui.click("Choose recipients"); ui.click("Mine"); ui.click("Done"); ui.click("Encrypt")
        ui.waitUntil { "Armored age text" in ui.texts() }
        ui.click("Replace text")
        val armored = returned()
        assertTrue(armored.startsWith(armorHead))
        val plain = AgeCodec.decryptToBytes(AgeCodec.dearmor(armored.toByteArray()), listOf(mine.toAgeIdentity()))
        assertEquals("meet at noon", String(plain))
    }

}
