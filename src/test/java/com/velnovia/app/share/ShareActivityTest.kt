/*
 * Checks ShareActivity against incoming share intents. Armored text returns decrypted, a lone
 * file: URI closes the share as cancelled, and filtering and mode detection follow the content.
 * Each share starts through ShareTestBase with a fake caller. A first share lands on the gate so
 * createVault can run, and later shares find the vault open.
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

/** Text and files shared into the app through ShareActivity. */
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest : ShareTestBase() {
    @Test
    fun sharedArmorComesBackDecrypted() {
        val mine = newIdentity()
        val armored = String(AgeCodec.encryptToBytes("under the oak".toByteArray(), listOf(mine.toAgeRecipient()), null, true, 18))
        // The first share only reaches the gate to create the vault; the second carries the
        // armored text.
        start(sendText("x"))
        createVault(mine)
        start(sendText(armored))
        ui.waitUntil { "Decrypted text" in ui.texts() }
        assertTrue("under the oak" in ui.texts())
        ui.click("Replace text")
        // "Replace text" finishes with RESULT_OK and the plaintext in EXTRA_TEXT.
        assertEquals("under the oak", returned())
    }

    @Test
    fun aSharedFileUriFinishesWithNothing() {
        // The only stream is a file: URI, which is filtered out. Nothing is left to handle, so the
        // share closes with RESULT_CANCELED.
        start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/notes.txt")))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun intentsAreFilteredAndTheModeFollowsTheContent() {
        // What an intent carries.
        assertNull(ShareTargetCompanion.fromIntent(Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TEXT, "x")))
        // Empty text yields no target, while any non-empty text becomes a TextShare.
        assertNull(ShareTargetCompanion.fromIntent(sendText("")))
        assertTrue(ShareTargetCompanion.fromIntent(sendText("x")) is TextShare)
        // Only content URIs of other apps stay; this app's own provider and its sub-authorities go.
        val uris = arrayListOf("file:///a", "content://com.velnovia.app/b", "content://COM.velnovia.app.files/c", "content://com.velnovia.apps/kept")
            .map(Uri::parse)
        // Of the four URIs only the last survives. The upper-case sub-authority is still dropped,
        // while the authority that merely shares a prefix is kept.
        start(Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris)))
        assertFalse(activity.isFinishing)
        createVault()
        ui.waitUntil { "Shared files" in ui.texts() }
        assertTrue("kept" in ui.texts() && "b" !in ui.texts() && "c" !in ui.texts())
        // Without the last URI every stream is filtered out, so the share finishes at once.
        start(Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris.take(3))))
        assertTrue(activity.isFinishing)

        // Armor or an age header means decrypt; anything else, or several files, encrypt.
        val context = RuntimeEnvironment.getApplication()
        // Starts the state at DETECTING, runs detectShareMode to completion, and returns whatever
        // mode it wrote.
        fun mode(target: unnamed.ShareTarget) = mutableStateOf(ShareMode.DETECTING).also { runBlocking { detectShareMode(target, it, context) } }.value
        fun file(text: String) = Uri.fromFile(File.createTempFile("share", ".age").apply { writeText(text) })
        // The armor header need not be the first line for text to count as encrypted.
        assertEquals(ShareMode.DECRYPT, mode(TextShare("note\n$armorHead\n...", false, false)))
        assertEquals(ShareMode.ENCRYPT, mode(TextShare("plain words", false, false)))
        assertEquals(ShareMode.DECRYPT, mode(FileShare(listOf(file("age-encryption.org/v1\n-> X25519 abc\n")))))
        assertEquals(ShareMode.DECRYPT, mode(FileShare(listOf(file("\n$armorHead\nYWdl\n")))))
        assertEquals(ShareMode.ENCRYPT, mode(FileShare(listOf(file("a shopping list")))))
        // Two files go to encrypt even though each begins with an age header.
        assertEquals(ShareMode.ENCRYPT, mode(FileShare(listOf(file("age-encryption.org/v1\n"), file("age-encryption.org/v1\n")))))
    }
}
