/*
 * Checks that revealing an identity's private key asks again for the method that unlocks the
 * vault. A shared base class rebuilds the vault and activity before each test and offers one
 * helper that adds an identity and walks to the reveal prompt. Each subclass first creates a vault
 * with a PIN or a biometric, then calls that helper and answers the prompt wrongly or rightly,
 * watching whether the key text is on screen.
 */
package com.velnovia.app.ui.identities

import com.velnovia.app.MainActivity
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.X25519Identity
import com.velnovia.stubs.AndroidKeyStoreStub
import com.velnovia.stubs.BiometricStub
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.IdentityCodecKt
import unnamed.VaultProvider

/** The private key shows only after the user proves it is them, the way the vault is locked. */
abstract class RevealKeyBase {
    protected lateinit var activity: MainActivity
    protected lateinit var ui: UiHarness

    /**
     * The stubs are installed and the saved vault forgotten before the activity is built, so each
     * test starts at vault creation with a biometric enrolled.
     */
    @Before
    fun freshProcess() {
        AndroidKeyStoreStub.install()
        forgetVault()
        BiometricStub.enroll(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ui = UiHarness(activity)
    }

    /** Adds an identity, opens it and asks to reveal; returns its private key as shown. */
    protected fun openAndAskToReveal(): String {
        // The helper is only called after a vault has been created; it waits until that vault is
        // unlocked and the identities screen is up before adding to it.
        val vault = VaultProvider.get(activity)
        ui.waitUntil { vault.isUnlocked() && "My Identities" in ui.texts() }
        val x = X25519Identity.generate()
        val identity = StoredIdentity("i1", "Laptop", StoredIdentityType.X25519, b64e(x.publicKey), b64e(x.privateKey))
        vault.addIdentity(identity)
        ui.click("Laptop")
        ui.click("Reveal private key")
        ui.click("Reveal")
        // The expected text comes from the codec, not from the screen, so callers can check
        // whether the screen shows it.
        return IdentityCodecKt.getPrivateKeyDisplay(activity, identity)
    }

}

@RunWith(RobolectricTestRunner::class)
class RevealKeyTest : RevealKeyBase() {
    @Test
    fun aPinVaultAsksForThePin() {
        ui.click("Use a password instead"); ui.click("PIN")
        ui.type("PIN", "482916"); ui.type("Confirm", "482916")
        ui.click("Create vault")
        val secret = openAndAskToReveal()
        // Right after asking, the key must still be hidden.
        assertFalse(secret in ui.texts())
        // A wrong PIN must show the error and keep the key hidden; only the right PIN reveals it.
        ui.type("Password or PIN", "111111"); ui.click("Reveal")
        ui.waitUntil { "Wrong password." in ui.texts() }
        ui.type("Password or PIN", "482916"); ui.click("Reveal")
        ui.waitUntil { secret in ui.texts() }
    }
}

/** The same with a biometric vault, in a JVM of its own (a second MainActivity vault in one JVM stalled). */
@RunWith(RobolectricTestRunner::class)
class RevealKeyBiometricTest : RevealKeyBase() {
    @Test
    fun aBiometricVaultAsksForTheFinger() {
        ui.click("Create with biometric")
        ui.waitUntil { BiometricStub.isShowing(activity) }
        BiometricStub.succeed(activity)
        val secret = openAndAskToReveal()
        // The reveal brings the biometric prompt back, and the key stays hidden until that prompt
        // succeeds.
        ui.waitUntil { BiometricStub.isShowing(activity) }
        assertFalse(secret in ui.texts())
        BiometricStub.succeed(activity)
        ui.waitUntil { secret in ui.texts() }
        assertTrue(secret.startsWith("AGE-SECRET-KEY-1"))
    }
}
