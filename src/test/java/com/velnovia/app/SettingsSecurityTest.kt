/*
 * Drives the Settings security rows through MainActivity under Robolectric, with stubbed Keystore
 * and biometrics, and checks the vault's files, preferences and lock mode afterwards. Most tests
 * call createWithPin first, which bootstraps a PIN vault and opens Settings, then act through
 * clicks and typing, wait with idle() for the view model to stop being busy, and call restart() to
 * prove a change lasts into a new activity and view model. answerPrompt() succeeds whichever
 * biometric prompt shows, and clickLast reaches the confirm button of a dialog whose text matches
 * the button that opened it.
 */
package com.velnovia.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.velnovia.stubs.AndroidKeyStoreStub
import com.velnovia.stubs.BiometricStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.AuthMode
import unnamed.AutoLockTimer
import unnamed.LockViewModel
import unnamed.VaultProvider
import unnamed.runVaultAction

/** The Settings rows for the app and duress PIN, the lock mode and Reset, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsSecurityTest {
    private lateinit var activity: MainActivity
    private lateinit var ui: UiHarness
    private lateinit var vm: LockViewModel
    /**
     * Read through vm on each use, so after restart() it is the new view model's vault.
     */
    private val vault get() = vm.vault

    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        BiometricStub.enroll(RuntimeEnvironment.getApplication())
        // Cleared before the activity is built, so a count left by an earlier test does not carry
        // in.
        AutoLockTimer.activeCount = 0
        restart()
    }

    /**
     * Leaves no state change without its frame: a frame still due when the test ends never comes,
     * and Compose then waits for it in the next test.
     */
    @After
    fun settle() {
        ui.nodes()
    }

    /** A new process and activity on the same files and Keystore. */
    private fun restart() {
        forgetVault()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ui = UiHarness(activity)
        vm = ViewModelProvider(activity)[LockViewModel::class.java]
    }

    /**
     * 482916 is the app PIN that the later unlock and duress checks rely on.
     */
    private fun createWithPin(pin: String = "482916") {
        vm.bootstrapWithPassword(pin.toCharArray(), "pin")
        ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }
        ui.click("Settings")
    }

    private fun idle() = ui.waitUntil { !vm.isBusy() }

    /** Clicks the last element showing [text]: the one in the dialog on top. */
    private fun clickLast(text: String) {
        // Matches the whole text exactly and only nodes with a click action, invokes that action
        // directly, then runs the main looper so its effects are applied.
        ui.nodes().last { n ->
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } && n.config.contains(SemanticsActions.OnClick)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun unlockWithPin(pin: String) {
        ui.type("PIN", pin)
        ui.click("Unlock with PIN")
        idle()
    }

    private fun answerPrompt() {
        ui.waitUntil { BiometricStub.isShowing(activity) }
        BiometricStub.succeed(activity)
        idle()
    }

    @Test
    fun changingThePinMakesTheOldOneFail() {
        createWithPin()
        ui.click("Change")
        // 000000 is not the PIN createWithPin set, so changeAppSecret's check of the current
        // secret refuses the change.
        ui.type("Current PIN or password", "000000")
        ui.click("PIN")
        ui.type("New PIN or password", "593017")
        ui.type("Confirm", "593017")
        ui.click("Save")
        idle()
        assertTrue("Wrong PIN." in ui.texts())

        ui.click("Change")
        ui.type("Current PIN or password", "482916")
        ui.click("PIN")
        ui.type("New PIN or password", "593017")
        ui.type("Confirm", "593017")
        ui.click("Save")
        idle()

        // A fresh activity and view model, so the unlocks below work from the stored blob alone.
        restart()
        unlockWithPin("482916")
        assertTrue("Wrong PIN." in ui.texts() && !vault.isUnlocked())
        unlockWithPin("593017")
        assertTrue(vault.isUnlocked())
    }

    @Test
    fun aRemovedDuressPinNoLongerOpensTheDuressVault() {
        createWithPin()
        ui.click("Set a duress password…")
        // The app PIN itself: applyDuressSecret refuses a duress secret that opens the password
        // blob.
        ui.type("New PIN or password", "482916")
        ui.type("Confirm", "482916")
        ui.click("Set duress PIN")
        idle()
        assertEquals("The duress PIN must differ from your PIN.", vm.errorMessage.value)

        ui.click("Set a duress password…")
        ui.type("New PIN or password", "135790")
        ui.type("Confirm", "135790")
        ui.click("Set duress PIN")
        idle()
        assertTrue(vault.duressKeyFile().exists())
        // The first Remove opens a confirmation; clickLast presses the dialog's Remove.
        ui.click("Remove")
        clickLast("Remove")
        idle()
        assertFalse(vault.duressKeyFile().exists())

        restart()
        // With the duress blob gone, its PIN is just a wrong PIN.
        unlockWithPin("135790")
        assertFalse(vault.isUnlocked())
        assertTrue("Wrong PIN." in ui.texts())
        unlockWithPin("482916")
        assertTrue(vault.isUnlocked() && !vault.isDuress())
    }

    @Test
    fun eachLockModeIsKeptAndUnlocksFromTheLockScreen() {
        createWithPin()
        for ((row, mode) in listOf(
            "Biometrics or screen lock" to AuthMode.BIOMETRIC,
            "Biometrics only" to AuthMode.BIOMETRIC_ONLY,
            "Device PIN, pattern or password" to AuthMode.DEVICE_CREDENTIAL,
        )) {
            ui.click(row)
            // Only the biometric modes prompt when turned on; DEVICE_CREDENTIAL checks the device
            // is secure and stores the key without one.
            if (mode != AuthMode.DEVICE_CREDENTIAL) answerPrompt() else idle()
            assertEquals(mode, vault.authMode())

            restart()
            assertEquals(mode, vault.authMode())
            // After restart each of the three modes unlocks through the Unlock button and a
            // prompt.
            ui.click("Unlock")
            answerPrompt()
            ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }
            ui.click("Settings")
        }
        // Back to the PIN alone: the device-unlock keys go, and the lock screen asks for the PIN only.
        assertTrue(vault.plainKeyFile().exists())
        // DEVICE_CREDENTIAL was the last mode, which left the plain key file; choosing the app
        // secret sets OFF, and applyLockMode then wipes it.
        ui.click("App PIN or password")
        idle()
        assertEquals(AuthMode.OFF, vault.authMode())
        assertFalse(vault.plainKeyFile().exists() || vault.biometricKeyFile().exists() || vault.biometricOnlyKeyFile().exists())
        restart()
        // No Unlock button: under OFF the lock screen offers only PIN entry.
        assertFalse("Unlock" in ui.texts())
        unlockWithPin("482916")
        assertTrue(vault.isUnlocked())
    }

    @Test
    fun thePinCanGoOnlyWhileAnotherLockIsOn() {
        createWithPin()
        // Remove is not offered while the PIN is the only lock.
        assertFalse("Remove" in ui.texts())
        ui.click("Device PIN, pattern or password")
        idle()
        ui.click("Remove")
        clickLast("Remove")
        idle()
        assertFalse(vault.passwordKeyBlobExists())
        assertEquals(null, vault.credentialType())

        // Without a PIN, the app-secret lock and biometrics-only are refused.
        ui.click("App PIN or password")
        idle()
        assertEquals("Set an app PIN or password first.", vm.errorMessage.value)
        ui.click("Biometrics only")
        idle()
        assertEquals("Set an app PIN or password before biometrics-only unlock.", vm.errorMessage.value)
        // Both refusals throw before setAuthMode, so the mode stays DEVICE_CREDENTIAL.
        assertEquals(AuthMode.DEVICE_CREDENTIAL, vault.authMode())

        ui.click("Set a password or PIN…")
        // The PIN toggle is not clicked, so this secret is saved as a password, as credentialType
        // then shows.
        ui.type("New PIN or password", "correct horse")
        ui.type("Confirm", "correct horse")
        ui.click("Save")
        idle()
        assertTrue(vault.passwordKeyBlobExists())
        assertEquals("password", vault.credentialType())
    }

    @Test
    fun theDuressVaultCannotDropItsPin() {
        createWithPin()
        // A duress blob for 135790 written straight to the file, then the vault locked, so the
        // next unlock opens the duress vault.
        vm.vault.duressKeyFile().writeBytes(unnamed.AppPasswordKeys.wrapAppPassword("135790".toCharArray(), ByteArray(32)))
        vault.lock()
        unlockWithPin("135790")
        assertTrue(vault.isDuress())
        // Run on the view model directly: the duress vault must refuse it and keep its password
        // blob.
        vm.viewModelScope.launch { vm.runVaultAction(3) }
        idle()
        assertEquals("In this vault only the PIN unlocks.", vm.errorMessage.value)
        assertTrue(vault.passwordKeyBlobExists())
    }

    @Test
    fun resetWipesEverythingAfterConfirming() {
        createWithPin()
        ui.click("Reset VelnoVia")
        // Cancel on the confirmation leaves the vault in place.
        ui.click("Cancel")
        assertTrue(vault.isCreated())

        ui.click("Reset VelnoVia")
        ui.click("Reset")
        ui.waitUntil { "Protect your vault" in ui.texts() }
        assertFalse(vault.isCreated() || vault.isUnlocked())
        // Reset leaves the vault directory empty and drops the stored credential type.
        assertEquals(emptyList<String>(), vault.directory.list()!!.toList())
        assertFalse(vault.prefs.contains("credentialType"))
    }

    @Test
    fun anOrphanedKeyFileResetsTheVaultAndTheGateSaysSo() {
        // A plain key file with no vault beside it; on restart the gate resets the vault and says
        // so.
        VaultProvider.get(activity).plainKeyFile().writeBytes(ByteArray(60))
        restart()
        ui.waitUntil { "The vault key was left without a vault, so the vault was reset. Create a new vault." in ui.texts() }
        assertFalse(vault.plainKeyFile().exists())
        assertTrue("Protect your vault" in ui.texts())
    }

    @Test
    fun aDeviceUnlockKeyGoneFromTheKeystoreResetsTheVault() {
        createWithPin()
        ui.click("Device PIN, pattern or password")
        idle()
        // KeystoreMasterKey.deletePlain removes a Keystore key while the files stay; after restart
        // the device-credential unlock must reset the vault with the same message.
        com.velnovia.app.vault.KeystoreMasterKey.deletePlain()
        restart()
        ui.click("Unlock")
        answerPrompt()
        ui.waitUntil { "The vault key was left without a vault, so the vault was reset. Create a new vault." in ui.texts() }
        assertFalse(vault.isCreated() || vault.passwordKeyBlobExists())
    }
}
