/*
 * Robolectric tests of the biometric lock through MainActivity: a vault created behind a biometric
 * prompt is locked from Settings and must open again with the same key, while a failed then
 * cancelled prompt must leave it locked with no error. Before each test the Keystore stub is
 * installed, the cached vault forgotten and a biometric enrolled, all before the activity is built
 * so its setup already sees them.
 */
package com.velnovia.app

import androidx.lifecycle.ViewModelProvider
import com.velnovia.stubs.AndroidKeyStoreStub
import com.velnovia.stubs.BiometricStub
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AuthMode
import unnamed.LockViewModel
import unnamed.VaultProvider

@RunWith(RobolectricTestRunner::class)
class BiometricVaultTest {
    private lateinit var activity: MainActivity
    private lateinit var ui: UiHarness

    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        forgetVault()
        BiometricStub.enroll(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ui = UiHarness(activity)
    }

    /** Clicks [button] and answers the prompt it shows with [answer]. */
    private fun prompt(button: String, answer: (MainActivity) -> Unit) {
        // Waits for the prompt to show before answering, since the click only starts it.
        ui.click(button)
        ui.waitUntil { BiometricStub.isShowing(activity) }
        answer(activity)
    }

    private fun createAndLock(): ByteArray {
        val vault = VaultProvider.get(activity)
        prompt("Create with biometric", BiometricStub::succeed)
        ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }
        assertEquals(AuthMode.BIOMETRIC, vault.authMode())
        // A copy, because the vault is locked next and the test compares against the key after
        // unlocking.
        val key = vault.unlockedKey!!.copyOf()
        ui.click("Settings")
        ui.click("Lock vault now")
        ui.waitUntil { !vault.isUnlocked() && "Unlock" in ui.texts() }
        return key
    }

    @Test
    fun createsWithBiometricAndUnlocksWithIt() {
        val key = createAndLock()
        val vault = VaultProvider.get(activity)
        prompt("Unlock", BiometricStub::succeed)
        ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }
        assertArrayEquals(key, vault.unlockedKey)
    }

    @Test
    fun aCancelledPromptLeavesTheVaultLockedWithoutError() {
        createAndLock()
        val model = ViewModelProvider(activity)[LockViewModel::class.java]
        // A failed attempt followed by a cancel: neither may open the vault or leave an error
        // message.
        prompt("Unlock") { BiometricStub.fail(it); BiometricStub.cancel(it) }
        ui.waitUntil { !model.isBusy() }
        assertFalse(VaultProvider.get(activity).isUnlocked())
        assertNull(model.errorMessage.value)
    }
}
