/*
 * Checks that a Vault keeps all of its lists and settings across a save, a lock and a reopen. It
 * also checks that reopening works only with the key the data was saved under, and that
 * StoredIdentity's JSON form keeps every field along with its serial type name. The order is
 * unlocked, fill, save, lock, then unlocked again: save is what persists the data, and lock
 * empties the in-memory lists.
 */
package com.velnovia.app.vault

import javax.crypto.AEADBadTagException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VaultContentsTest {
    /**
     * Every field, optional ones included, is filled so that the equality checks after reopening
     * and after JSON decoding cover all of them.
     */
    private val identity = StoredIdentity(
        "id1", "Work", StoredIdentityType.SSH_ED25519, "cHVi", "cHJpdg==", "sk:ssh", "alias1", 1234L, "ALWAYS",
    )
    private val recipient = StoredRecipient(
        "r1", "Bob", StoredRecipientType.X25519, "a2V5", null, StoredRecipientSource.GITHUB, "bob", 5L,
    )
    private val signer = StoredSigner("s1", "alice@example.com", "ssh-ed25519", "d2lyZQ==", null, StoredSignerSource.PASTE_KEY, 6L)

    @Test
    fun contentsSurviveLockAndOpenOnlyWithTheVaultKey() {
        val vault = Vault(RuntimeEnvironment.getApplication())
        // Key bytes 0..31; a fresh copy goes to each unlocked call so the test's own array stays
        // intact whatever the vault does with its argument.
        val key = ByteArray(32) { it.toByte() }
        vault.unlocked(key.copyOf(), false)
        vault.addIdentity(identity)
        assertTrue(vault.addSigner(signer))
        // Same key material under a new id and name: addSigner returns false, so a signer whose
        // key is already stored is not added twice.
        assertFalse(vault.addSigner(signer.copy(id = "s2", name = "other")))
        vault.recipients.add(recipient)
        vault.notes.add(StoredNote("n1", "text", "dGl0bGU=", 7L, 8L))
        vault.trashedRecipients.add(TrashedRecipient(recipient, 9L))
        vault.activeIdentityId = "id1"
        vault.save()
        vault.lock()
        // Locking empties the in-memory lists, so the values checked later must come from the
        // saved data.
        assertTrue(vault.identities.isEmpty() && vault.signers.isEmpty() && vault.notes.isEmpty())

        // A key other than the one used to save fails the AES-GCM tag check, surfacing as
        // AEADBadTagException.
        assertThrows(AEADBadTagException::class.java) { vault.unlocked(ByteArray(32), false) }
        // The failed unlock leaves the vault locked.
        assertFalse(vault.isUnlocked())

        // Reopening with the original key restores every list, the trash entry with its timestamp,
        // and the active identity id.
        vault.unlocked(key.copyOf(), false)
        assertEquals(listOf(identity), vault.identities.toList())
        assertEquals(listOf(recipient), vault.recipients.toList())
        assertEquals(listOf(signer), vault.signers.toList())
        assertEquals("dGl0bGU=", vault.notes.single().encryptedTitle)
        assertEquals(listOf(TrashedRecipient(recipient, 9L)), vault.trashedRecipients.toList())
        assertEquals("id1", vault.activeIdentityId)
    }

    @Test
    fun identityJsonKeepsEveryFieldAndTheSerialTypeName() {
        val json = Json.encodeToString(StoredIdentity.serializer(), identity)
        // SSH_ED25519 is written under the serial name "sshEd25519", not the enum constant's name.
        assertTrue(json, json.contains("\"type\":\"sshEd25519\""))
        assertEquals(identity, Json.decodeFromString(StoredIdentity.serializer(), json))
    }
}
