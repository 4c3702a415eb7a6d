/*
 * Imports a YubiKey PIV identity from a text line, reading its public key from a card stub over
 * NFC, then saves the matching recipient and encrypts and decrypts with it. Each card operation
 * goes through one tap helper that answers the PIN prompt and presents the stub; decryption runs
 * on a worker thread that blocks until that tap. A wrong PIN is checked to fail with the tries
 * left before the right one succeeds.
 */
package com.velnovia.app.ui.identities

import androidx.activity.compose.setContent
import com.velnovia.app.UiHarness
import com.velnovia.app.forgetVault
import com.velnovia.app.ui.Home
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.core.recipients.Bech32
import com.velnovia.stubs.CardIsoDep
import com.velnovia.stubs.NfcStub
import com.velnovia.stubs.YubikeyPivStub
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ActivityContext
import unnamed.AgeCodec
import unnamed.IdentityCodecKt
import unnamed.LockViewModel
import unnamed.YubiKeyPinException
import unnamed.YubikeyStub

class YubikeyTestActivity : ActivityContext()

/** A YubiKey PIV identity: imported on the Identities screen from its slot, then decrypting with its PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CardIsoDep::class])
class YubikeyTest {
    /**
     * The serial and PIN here are the ones the assertions and the right-PIN tap below expect.
     */
    private val card = YubikeyPivStub(serial = 15551234, pin = "123456")

    @Test
    fun importedFromTheSlotItDecryptsAFileForItsRecipientWithThePin() {
        forgetVault()
        val activity = Robolectric.buildActivity(YubikeyTestActivity::class.java).setup().get()
        val ui = UiHarness(activity)
        val model = LockViewModel(activity.application)
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { Home(activity, model) }
        NfcStub.enable()
        // Waits for the PIN prompt, types the PIN (empty when none is needed) and taps only once
        // NFC reading has begun.
        fun tap(pin: String) {
            ui.waitUntil { "Continue" in ui.texts() }
            ui.type("YubiKey PIN (if it asks for one)", pin); ui.click("Continue")
            ui.waitUntil { NfcStub.reading() }; NfcStub.tap(card)
        }

        // The identity line alone (no recipient comment): the key is read from slot 82 of the card.
        val stub = YubikeyStub(15551234, 0x82, YubikeyStub.tagOf(card.publicKey))
        // The identity line is the stub's bytes in Bech32 under the plugin prefix, upper-cased,
        // and it follows a comment line in the pasted key.
        val line = Bech32.encode("age-plugin-yubikey-", stub.encode()).uppercase()
        ui.click("Add"); ui.click("Import existing identity"); ui.type("Key", "# PIN policy: once\n$line"); ui.click("Import")
        // The import reads the slot with an empty PIN.
        tap("")
        ui.waitUntil { model.vault.identities.isNotEmpty() }
        val identity = model.vault.identities.single()
        assertEquals(StoredIdentityType.YUBIKEY_PIV, identity.type)
        // The stored touch policy is NEVER, the name comes from the serial, and the public key is
        // the card's key in Bech32 with the age1yubikey prefix.
        assertEquals("NEVER", identity.touchPolicy)
        assertEquals("YubiKey 15551234", identity.name)
        assertEquals(Bech32.encode("age1yubikey", card.publicKey), IdentityCodecKt.formatIdentityPublicKey(identity))
        // The private key display gives back the identity line exactly as imported.
        assertEquals(line, IdentityCodecKt.getPrivateKeyDisplay(activity, identity))

        // Its age1yubikey recipient, pasted on the Recipients tab, is what a file is encrypted to.
        ui.click("Recipients"); ui.click("Add")
        ui.type("age1… / age1pq… or ssh-ed25519 / ssh-rsa AAAA…", Bech32.encode("age1yubikey", card.publicKey)); ui.click("Parse")
        ui.type("Name", "My YubiKey"); ui.click("Save")
        val recipient = model.vault.recipients.single()
        assertEquals(StoredRecipientType.YUBIKEY_P256, recipient.type)
        val message = "for the yubikey".toByteArray()
        val sealed = AgeCodec.encryptToBytes(message, listOf(recipient.toAgeRecipient()), null, true, 18)
        // Each call starts its own thread, since decryption blocks until the card is tapped.
        fun decrypt() = Executors.newSingleThreadExecutor().submit(Callable { AgeCodec.decryptToBytes(AgeCodec.dearmor(sealed), listOf(identity.toAgeIdentity())) })
        // A wrong PIN is refused with the tries left; the right one decrypts.
        val wrong = decrypt()
        tap("000000")
        val failure = runCatching { wrong.get() }.exceptionOrNull()!!
        // The PIN error may be wrapped, so the cause chain is walked to the first
        // YubiKeyPinException; one wrong try leaves 2.
        assertEquals(2, generateSequence(failure) { it.cause }.filterIsInstance<YubiKeyPinException>().first().triesLeft)
        val right = decrypt()
        tap("123456")
        assertArrayEquals(message, right.get())
    }
}
