/*
 * Drives the identities home screen to rename an identity and a recipient, then locks the vault
 * and reopens it with the same key, so the assertion reads the names back from what was saved
 * rather than from memory.
 */
package com.velnovia.app.ui.identities

import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredRecipientSource
import com.velnovia.app.vault.StoredRecipientType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Renaming an identity and a recipient from their detail views (RecipientRenameAction cases 0 and 1). */
@RunWith(RobolectricTestRunner::class)
class RenameTest {
    private val app = AppHome()

    @Test
    fun renamesAreTrimmedAndSaved() {
        app.vault.addIdentity(StoredIdentity("i1", "Laptop", StoredIdentityType.X25519, "cHVi", "cHJpdg=="))
        app.vault.recipients.add(StoredRecipient("r1", "Bob", StoredRecipientType.X25519, "cHVi", null, StoredRecipientSource.PASTE_AGE, null, 1L))
        app.vault.save()
        // The padded name is typed as is; the final assertion expects "Work", so the spaces around
        // it must be trimmed before saving.
        app.ui.click("Laptop"); app.ui.click("Rename"); app.ui.type("Name", "  Work  "); app.ui.click("Save")
        app.ui.click("‹ Back"); app.ui.click("Recipients")
        app.ui.click("Bob"); app.ui.click("Rename"); app.ui.type("Name", "Robert"); app.ui.click("Save")
        // The key is copied before lock so the reopen gets its own array, whatever locking does to
        // the vault's.
        val key = app.vault.unlockedKey!!.copyOf()
        app.vault.lock()
        app.vault.unlocked(key, false)
        assertEquals("Work" to "Robert", app.vault.identities.single().name to app.vault.recipients.single().name)
    }
}
