/*
 * Covers the two ways a fresh vault gets created: the gate's PIN form, and LockViewModel under the
 * device credential. Each test waits for the vault to be unlocked and the Identities screen to
 * show. It then opens the stored key material on its own and compares it with the vault's unlocked
 * key.
 */
package com.velnovia.app

import androidx.lifecycle.ViewModelProvider
import com.velnovia.app.vault.KeystoreMasterKey
import com.velnovia.stubs.AndroidKeyStoreStub
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppPasswordKeys
import unnamed.AppPasswordUnlock
import unnamed.AuthMode
import unnamed.LockViewModel
import unnamed.NoKeyUnlock
import unnamed.VaultProvider

@RunWith(RobolectricTestRunner::class)
class VaultCreateTest {
    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        forgetVault()
    }

    @Test
    fun createsTheVaultWithAPinFromTheGate() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ui = UiHarness(activity)
        ui.click("Use a password instead")
        ui.click("PIN")
        ui.type("PIN", "482916")
        ui.type("Confirm", "482916")
        ui.click("Create vault")
        val vault = VaultProvider.get(activity)
        // Creation finishes off the main thread, so the test polls until both the vault and the
        // screen show the unlocked state.
        ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }

        assertTrue(vault.isCreated())
        assertEquals("pin", vault.credentialType())
        val blob = vault.readPasswordKeyBlob()
        // The saved blob opens with the right PIN into an AppPasswordUnlock holding the unlocked
        // key. A PIN off by its last digit (482917) gets NoKeyUnlock.
        val opened = AppPasswordKeys.chooseKeyStrategy("482916".toCharArray(), blob, null) as AppPasswordUnlock
        assertArrayEquals(vault.unlockedKey, opened.blob)
        assertSame(NoKeyUnlock, AppPasswordKeys.chooseKeyStrategy("482917".toCharArray(), blob, null))

        // Locking from Settings must both clear the vault's unlocked state and show the locked
        // screen.
        ui.click("Settings")
        ui.click("Lock vault now")
        assertTrue(!vault.isUnlocked() && "Vault locked" in ui.texts())
    }

    @Test
    fun createsTheVaultUnderTheDeviceCredential() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ui = UiHarness(activity)
        ViewModelProvider(activity)[LockViewModel::class.java].bootstrapWithDeviceCredential()
        val vault = VaultProvider.get(activity)
        ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }

        assertEquals(AuthMode.DEVICE_CREDENTIAL, vault.authMode())
        val blob = vault.plainKeyFile().readBytes()
        // The first 12 bytes of the plain key file go to unwrapCipherPlain and the rest is
        // deciphered. For a 60-byte file that is 12 bytes, then doFinal over offset 12, length 48.
        val key = KeystoreMasterKey.unwrapCipherPlain(blob.copyOf(12)).doFinal(blob, 12, blob.size - 12)
        assertArrayEquals(vault.unlockedKey, key)
    }
}
