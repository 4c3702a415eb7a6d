/*
 * Tests the Recently deleted screen in Settings and the functions behind it. The first test fills
 * the vault's trash and saves, drives restore, delete and empty through the UI, then locks and
 * reopens to check the changes were saved. The second calls restoreIdentity, restoreRecipient and
 * purge directly on a freshly bootstrapped vault.
 */
package com.velnovia.app.ui.settings

import com.velnovia.app.ui.identities.AppHome
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredRecipientSource
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.TrashedIdentity
import com.velnovia.app.vault.TrashedRecipient
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.velnovia.app.vault.Vault
import org.robolectric.RuntimeEnvironment

/** Settings > Recently deleted: restore, delete for good, empty; the trash survives lock/unlock. */
@RunWith(RobolectricTestRunner::class)
class RecentlyDeletedTest {
    /**
     * Lazy, so the second test, which builds its own vault, never creates AppHome.
     */
    private val app by lazy { AppHome() }
    private val vault by lazy { app.vault }

    /**
     * Every item shares the same key strings; only the id and the name built from it differ.
     */
    private fun identity(id: String) = StoredIdentity(id, "id-$id", StoredIdentityType.X25519, "cHVi", "cHJpdg==")
    private fun recipient(id: String) =
        StoredRecipient(id, "r-$id", StoredRecipientType.X25519, "cHVi", null, StoredRecipientSource.PASTE_AGE, null, 1L)

    private fun fill() {
        vault.trashedIdentities.addAll(listOf(TrashedIdentity(identity("a"), 1L), TrashedIdentity(identity("b"), 2L)))
        vault.trashedRecipients.add(TrashedRecipient(recipient("r"), 3L))
        // Saved before the screen opens, so the trash it reads holds these three items.
        vault.save()
    }

    /** Clicks [label] in the dialog on top (the screen below shows the same word). */
    private fun confirm(label: String) {
        // The last matching clickable node is taken, since the dialog comes later in the node list
        // than the screen below it; the extra nodes call lets the result settle.
        app.ui.nodes().last { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        app.ui.nodes()
    }

    @Test
    fun restoreAndDeleteForGoodFromSettings() {
        fill()
        app.ui.click("Settings")
        app.ui.click("Recently deleted")
        assertTrue(app.ui.texts().containsAll(listOf("id-a", "id-b", "r-r")))
        // The first Restore brings back a; with no other identity present it becomes the active
        // one.
        app.ui.click("Restore")
        assertEquals(listOf("a"), vault.identities.map { it.id })
        assertEquals("a", vault.activeIdentityId)
        // The screen's Delete opens a dialog and confirm clicks the dialog's own Delete, so b is
        // removed for good.
        app.ui.click("Delete")
        confirm("Delete")
        assertEquals(emptyList<String>(), vault.trashedIdentities.map { it.identity.id })
        app.ui.click("Empty recycle bin")
        app.ui.click("Empty")
        assertTrue(vault.trashedRecipients.isEmpty())
        assertTrue("Nothing here" in app.ui.texts())
        // what the screen changed was saved
        val key = vault.unlockedKey!!.copyOf()
        vault.lock()
        vault.unlocked(key, false)
        assertEquals(listOf("a"), vault.identities.map { it.id })
        assertTrue(vault.trashedIdentities.isEmpty() && vault.trashedRecipients.isEmpty())
    }

    @Test
    fun restoreKeepsTheActiveIdentityAndPurgeTouchesOnlyItsItem() {
        val vault = Vault(RuntimeEnvironment.getApplication()).apply { bootstrap(ByteArray(32)) }
        vault.trashedIdentities.addAll(listOf(TrashedIdentity(identity("a"), 1L), TrashedIdentity(identity("b"), 2L)))
        vault.trashedRecipients.add(TrashedRecipient(recipient("r"), 3L))
        vault.identities.add(identity("c"))
        vault.activeIdentityId = "c"
        // Restoring appends b after c and leaves c active; an unknown id after it must not throw.
        restoreIdentity(vault, "b")
        assertEquals("c", vault.activeIdentityId)
        assertEquals(listOf("c", "b"), vault.identities.map { it.id })
        restoreIdentity(vault, "missing")
        // The kind picks the list, so purging recipient a leaves the trashed recipient r in place.
        purge(vault, "recipient", "a")
        assertEquals(1, vault.trashedRecipients.size)
        purge(vault, "identity", "a")
        assertTrue(vault.trashedIdentities.isEmpty())
        restoreRecipient(vault, "r")
        assertEquals(listOf("r"), vault.recipients.map { it.id })
        assertTrue(vault.trashedRecipients.isEmpty())
    }
}
