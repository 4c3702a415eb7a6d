/*
 * Exercises the notes screen on its own host activity: creating a passphrase-sealed note,
 * reopening and editing it, deleting it, refusing a wrong passphrase, and turning an age file from
 * the command line into a note. Each test gets a fresh instance, so the saved vault is forgotten
 * and a new unlocked view model and screen are built for each one. Text typed into fields is read
 * through the editable text semantics of each node.
 */
package com.velnovia.app.ui.notes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.X25519Identity
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityContext
import unnamed.LockViewModel

class NotesHostActivity : ActivityContext()

/** The notes screen: create, lock and reopen a note; a wrong passphrase; a note from an age file. */
@RunWith(RobolectricTestRunner::class)
class NotesScreenTest {
    /**
     * This sits above the properties so it runs before the activity and model below are built;
     * Kotlin runs init blocks and property initializers in declaration order.
     */
    init { forgetVault() }

    private val activity = Robolectric.buildActivity(NotesHostActivity::class.java).setup().get()
    private val model = LockViewModel(activity.application).apply {
        vault.unlocked(ByteArray(32), false)
        // A low scrypt work factor keeps each seal and unlock quick.
        vault.scryptWorkFactor = 10
    }
    private val ui = UiHarness(activity).also { activity.setContent { NotesScreen(model, activity) } }

    /**
     * Only nodes with editable text count, so a match means the text is in a field, not in a
     * label.
     */
    private fun fields() = ui.nodes().mapNotNull { n -> if (SemanticsProperties.EditableText in n.config) n.config[SemanticsProperties.EditableText].text else null }

    private fun createNote(title: String, body: String, passphrase: String) {
        ui.click("New note")
        ui.type("Title", title)
        ui.type("Note", body)
        ui.type("Passphrase", passphrase)
        ui.click("Create note")
        // The note is done when the list is back, showing both the New note button and the new
        // title.
        ui.waitUntil { "New note" in ui.texts() && title in ui.texts() }
    }

    @Test
    fun createdNoteIsLockedAndReopensWithItsText() {
        createNote("Groceries", "milk, eggs", "correct horse")
        val stored = model.vault.notes.single()
        // The title stays readable in content, while encryptedTitle holds Base64 of armored age
        // text that must not contain the body.
        assertEquals("Groceries", stored.content)
        val sealed = String(android.util.Base64.decode(stored.encryptedTitle, android.util.Base64.NO_WRAP))
        assertTrue(sealed.startsWith("-----BEGIN AGE ENCRYPTED FILE-----"))
        assertFalse("milk" in sealed)

        ui.click("Groceries")
        ui.type("Passphrase", "correct horse")
        ui.click("Unlock")
        ui.waitUntil { "milk, eggs" in fields() }

        // Edit and save again; the saved note opens with the new text.
        ui.type("Note", "milk, eggs, bread")
        ui.click("Save")
        // Saving is done when the unsaved marker is gone and Save shows again.
        ui.waitUntil { "Unsaved changes" !in ui.texts() && "Save" in ui.texts() }
        // Cancel leads back to the passphrase prompt, so the next unlock reads the note as saved.
        ui.click("Cancel")
        ui.type("Passphrase", "correct horse")
        ui.click("Unlock")
        ui.waitUntil { "milk, eggs, bread" in fields() }
        // The edit replaced the note rather than adding a second one.
        assertEquals(1, model.vault.notes.size)

        ui.click("Delete note")
        ui.click("Delete")
        ui.waitUntil { model.vault.notes.isEmpty() && "No notes yet" in ui.texts() }
    }

    @Test
    fun wrongPassphraseIsRefused() {
        createNote("Secret", "hidden text", "right one")
        ui.click("Secret")
        ui.type("Passphrase", "wrong one")
        ui.click("Unlock")
        ui.waitUntil { "Wrong passphrase." in ui.texts() }
        assertFalse("hidden text" in fields())
    }

    @Test
    fun ageFileSealedToAVaultIdentityOpensAsANote() {
        val id = X25519Identity.generate()
        model.vault.identities.add(
            StoredIdentity("id1", "Mine", StoredIdentityType.X25519, b64e(id.publicKey), b64e(id.privateKey), createdAt = 0L)
        )
        val dir = Files.createTempDirectory("notes").toFile()
        File(dir, "plan.txt").writeText("meet at noon\n")
        // The age tool seals the file to the new identity's recipient; it must be on the PATH.
        val age = ProcessBuilder("age", "-e", "-r", id.recipient().encode(), "-o", "plan.age", "plan.txt")
            .directory(dir).inheritIO().start().waitFor()
        assertEquals(0, age)

        ui.click("Open an age file")
        var request = shadowOf(activity).nextStartedActivityForResult
        // The picker request may come late, so this polls up to 100 times, 50 ms apart, letting
        // the UI run between tries.
        repeat(100) { if (request == null) { Thread.sleep(50); ui.nodes(); request = shadowOf(activity).nextStartedActivityForResult } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(dir, "plan.age"))))
        ui.waitUntil { "meet at noon\n" in fields() }
        // The title field is filled with the file name without its extension.
        assertTrue("plan" in fields())

        ui.type("Passphrase", "pw")
        ui.click("Create note")
        ui.waitUntil { model.vault.notes.any { it.content == "plan" } }
    }
}
