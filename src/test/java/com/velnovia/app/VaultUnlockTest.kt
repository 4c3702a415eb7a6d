/*
 * Tests unlocking a vault that setup creates with PIN 482916 and leaves open. It covers wrong and
 * right PINs at the gate, a duress PIN, auto-lock in the background and on screen-off, erasing
 * after ten failures, and the lockout back-off. Setup resets the process state, bootstraps through
 * LockViewModel and waits for the Identities screen. The helpers either type into the gate or call
 * the view model directly, and both then wait until it is no longer busy.
 */
package com.velnovia.app

import android.app.Activity
import android.content.Intent
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.stubs.StubDocuments
import java.io.File
import java.nio.file.Files
import androidx.lifecycle.ViewModelProvider
import com.velnovia.stubs.AndroidKeyStoreStub
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AesGcmCipher
import unnamed.AgeCodec
import unnamed.AppPasswordKeys
import unnamed.AttemptLimiter
import unnamed.AutoLockTimer
import unnamed.LockViewModel
import unnamed.VaultProvider

@RunWith(RobolectricTestRunner::class)
class VaultUnlockTest {
    /**
     * Kept as a field so tests can move the same activity through pause, stop, start and resume.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var ui: UiHarness
    private lateinit var vm: LockViewModel
    /**
     * Reads vm.vault on each use rather than holding one instance.
     */
    private val vault get() = vm.vault

    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        forgetVault()
        // activeCount is set through the type itself, so it outlives a test. Zeroing it keeps a
        // count left by an earlier test out of this one.
        AutoLockTimer.activeCount = 0
        val activity = controller.setup().get()
        ui = UiHarness(activity)
        vm = ViewModelProvider(activity)[LockViewModel::class.java]
        vm.bootstrapWithPassword("482916".toCharArray(), "pin")
        ui.waitUntil { vault.isUnlocked() && "Identities" in ui.texts() }
    }

    /**
     * Goes through the gate's PIN field and button, unlike attempt(), which calls the view model
     * directly.
     */
    private fun unlockFromGate(pin: String) {
        ui.type("PIN", pin)
        ui.click("Unlock with PIN")
        ui.waitUntil { !vm.isBusy() }
    }

    private fun attempt(pin: String) {
        vm.unlockWithPassword(pin.toCharArray())
        ui.waitUntil { !vm.isBusy() }
    }

    @Test
    fun aWrongPinIsCountedTheRightOneOpens() {
        vault.lock()
        unlockFromGate("000000")
        assertTrue("Wrong PIN." in ui.texts())
        assertFalse(vault.isUnlocked())
        // One wrong PIN leaves the count at 1; the right PIN afterwards resets it to 0.
        assertEquals(1, vault.lockout.count())

        unlockFromGate("482916")
        ui.waitUntil { "Identities" in ui.texts() }
        assertTrue(vault.isUnlocked() && !vault.isDuress())
        assertEquals(0, vault.lockout.count())
    }

    private fun generate(name: String) {
        val before = vault.identities.size
        // Walks the add-identity screens. Generation finishes asynchronously, so the helper waits
        // for the identity list to grow.
        ui.click("Identities"); ui.click("Add"); ui.click("Generate new identity"); ui.click("age X25519 (software)"); ui.type("Name", name); ui.click("Generate")
        ui.waitUntil { vault.identities.size > before }
    }

    @Test
    fun theDuressPinWipesTheVaultAndOpensItsOwnContentsFromThenOn() {
        // Writes a duress key straight to its file, wrapped with AppPasswordKeys under 135790.
        vault.duressKeyFile().writeBytes(AppPasswordKeys.wrapAppPassword("135790".toCharArray(), ByteArray(32) { 7 }))
        generate("Real")
        // Copied before lock(), so the final check uses these bytes whatever lock() does with the
        // vault's own array.
        val realKey = vault.unlockedKey!!.copyOf()
        vault.lock()

        unlockFromGate("135790")
        // The first duress unlock opens an empty vault. A decoy identity made then survives a lock
        // and reopen, and the real PIN no longer opens anything.
        assertTrue(vault.isUnlocked() && vault.isDuress() && vault.identities.isEmpty())
        generate("Decoy")
        vault.lock()
        unlockFromGate("135790")
        assertEquals(listOf("Decoy"), vault.identities.map { it.name })

        vault.lock()
        unlockFromGate("482916")
        assertFalse(vault.isUnlocked())
        // The real contents went with the wipe: the real key opens the vault's data no more.
        assertThrows(Exception::class.java) { AesGcmCipher.decrypt(realKey, vault.dataFile().readBytes()) }
    }

    @Test
    fun aPickerHeldOpenPastTheGracePeriodKeepsTheVaultOpenAndItsFileIsEncrypted() {
        val dir = Files.createTempDirectory("picker").toFile()
        StubDocuments.install(dir)
        val input = File(dir, "plan.txt").apply { writeText("north gate\n") }
        val output = File(dir, "plan.txt.age").apply { writeText("") }
        // Answers the newest activity started for a result with the given file's URI. ui.nodes()
        // then idles the looper so the result is handled.
        fun answer(file: File) {
            val request = shadowOf(controller.get()).nextStartedActivityForResult
            shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(StubDocuments.uriOf(file)))
            ui.nodes()
        }
        generate("Mine")
        ui.click("Files"); ui.click("Encrypt a file"); ui.click("Pick files…"); answer(input)
        ui.click("Choose recipients"); ui.click("Mine"); ui.click("Done"); ui.click("Encrypt")
        // The save picker is in front for 40 s, past the 30 s grace period.
        controller.pause().stop()
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(vault.isUnlocked())
        controller.start().resume()
        answer(output)
        ui.waitUntil { ui.texts().any { it.startsWith("Encrypted and saved as") } }
        // Decrypting the written file with the generated identity proves the saved output is the
        // original text.
        assertEquals("north gate\n", String(AgeCodec.decryptToBytes(output.readBytes(), listOf(vault.identities[0].toAgeIdentity()))))
    }

    @Test
    fun itLocksAfterTheGracePeriodInTheBackgroundAndAtOnceWhenTheScreenGoesOff() {
        // Unlocked after 29 s but locked after 31 s, so the background lock falls between those
        // two marks.
        controller.pause().stop()
        ShadowLooper.idleMainLooper(29, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(vault.isUnlocked())
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(vault.isUnlocked())

        controller.start().resume()
        unlockFromGate("482916")
        assertTrue(vault.isUnlocked())
        // A screen-off broadcast locks the vault right away, with no grace period.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ShadowLooper.idleMainLooper()
        assertFalse(vault.isUnlocked())
    }

    @Test
    fun withEraseOnTheTenthWrongPinErasesTheVault() {
        // The clock moves 20 minutes after each wrong PIN. That is more than the longest lockout
        // seen in lockoutRule (960 s, 16 minutes), so every attempt is checked instead of being
        // refused.
        vault.eraseOnFailure.value = true
        vault.lock()
        repeat(9) {
            attempt("000000")
            ShadowSystemClock.advanceBy(Duration.ofMinutes(20))
        }
        assertEquals("Wrong PIN. 1 attempt left before the vault is erased.", vm.errorMessage.value)
        assertTrue(vault.isCreated())

        // The tenth wrong PIN erases the vault: it is no longer created, the password key blob is
        // gone, and the view model reports no vault.
        attempt("000000")
        assertEquals("Wrong PIN 10 times. The vault was erased.", vm.errorMessage.value)
        assertFalse(vault.isCreated() || vault.passwordKeyBlobExists() || vm.vaultCreated.value)
    }

    @Test
    fun lockoutRule() {
        vault.lock()
        val lockout = vault.lockout
        repeat(4) { lockout.recordAttempt() }
        assertEquals(0, lockout.remainingMillis())
        val expected = listOf(30_000L, 60_000L, 120_000L, 240_000L, 480_000L, 960_000L, 960_000L)
        for (millis in expected) {
            lockout.recordAttempt()
            assertEquals(millis, lockout.remainingMillis())
        }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        // 960,000 ms minus 10 minutes (600,000 ms) leaves 360,000 ms, which the error shows as
        // 06:00.
        assertEquals(360_000L, lockout.remainingMillis())

        // A running lockout refuses even the right PIN before any key work, and counts nothing.
        attempt("482916")
        assertEquals("Too many attempts. Try again in 06:00.", vm.errorMessage.value)
        assertEquals(11, lockout.count())
        assertFalse(vault.isUnlocked())

        // Six more minutes use up the lockout, so the right PIN unlocks and both the count and the
        // lockout go back to zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
        attempt("482916")
        assertTrue(vault.isUnlocked())
        assertEquals(0, lockout.count())
        assertEquals(0, lockout.remainingMillis())
        assertEquals(0, AttemptLimiter.lockoutMillis(4))
    }
}
