package com.velnovia.app.ui.identities

import androidx.activity.compose.setContent
import com.velnovia.app.UiHarness
import com.velnovia.app.security.keystore.HardwareKeyService
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import com.velnovia.stubs.AndroidKeyStoreStub
import java.security.KeyStore
import java.security.interfaces.ECPublicKey
import java.util.Base64
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AgeCodec
import unnamed.CryptoOperationException
import unnamed.HybridStanzaIdentity
import unnamed.IdentityCodecKt
import unnamed.KeyAgreementAdapter
import unnamed.LockViewModel
import unnamed.P256Ecc
import unnamed.RecoverableException
import unnamed.VaultKeys

@RunWith(RobolectricTestRunner::class)
class HardwareIdentityTest {
    private val message = "for the device key".toByteArray()

    @Before
    fun keystore() = AndroidKeyStoreStub.install()

    /** Decrypts off the main thread, as the keystore ECDH requires. */
    private fun decrypt(sealed: ByteArray, identity: StoredIdentity): ByteArray =
        Executors.newSingleThreadExecutor().submit(Callable { AgeCodec.decryptToBytes(AgeCodec.dearmor(sealed), listOf(identity.toAgeIdentity())) }).get()

    private fun seal(identity: StoredIdentity) = AgeCodec.encryptToBytes(message, listOf(identity.toAgeRecipient()), null, true, 18)

    @Test
    fun aHardwareKeyGeneratedOnTheScreenKeepsOnlyItsPublicPointAndDecryptsThroughTheKeystore() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val ui = UiHarness(activity)
        val model = LockViewModel(RuntimeEnvironment.getApplication())
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { IdentitiesScreen(model, activity) }
        ui.click("Add"); ui.click("Generate new identity"); ui.click("Hardware key (this device)")
        ui.type("Name", "Phone"); ui.click("Generate")
        ui.waitUntil { model.vault.identities.isNotEmpty() }
        val identity = model.vault.identities.single()
        assertTrue(ui.texts().contains("Phone"))
        assertEquals(StoredIdentityType.HARDWARE_TAG, identity.type)
        // The vault holds no secret: only the compressed point of the keystore key and its alias.
        assertEquals("", identity.privateKeyB64)
        val keystore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val point = (keystore.getCertificate(identity.keystoreAlias).publicKey as ECPublicKey).w
        val stored = P256Ecc.decodePoint(Base64.getDecoder().decode(identity.publicKeyB64))
        assertEquals(point.affineX, stored.affineXCoord.toBigInteger())
        assertEquals(33, Base64.getDecoder().decode(identity.publicKeyB64).size)
        assertTrue(IdentityCodecKt.formatIdentityPublicKey(identity).startsWith("age1tag1"))

        val ageIdentity = identity.toAgeIdentity() as HybridStanzaIdentity
        assertTrue(ageIdentity.kdf is KeyAgreementAdapter)
        assertArrayEquals(message, decrypt(seal(identity), identity))
    }

    @Test
    fun aPostQuantumHardwareKeyRoundTripsAndAGoneKeyCannotDecrypt() {
        val generated = HardwareKeyService.generate(HardwareKeyService.newAlias(), false)
        val identity = HardwareKeyService.toStoredIdentity("PQ", generated, postQuantum = true)
        assertEquals(StoredIdentityType.HARDWARE_TAG_PQ, identity.type)
        assertTrue(IdentityCodecKt.formatIdentityPublicKey(identity).startsWith("age1tagpq1"))
        val sealed = seal(identity)
        assertArrayEquals(message, decrypt(sealed, identity))

        VaultKeys.deleteKeyAlias(generated.alias)
        val failure = runCatching { decrypt(sealed, identity) }.exceptionOrNull()!!.cause as CryptoOperationException
        val gone = generateSequence(failure as Throwable) { it.cause }.filterIsInstance<RecoverableException>().first()
        assertEquals("key is gone from the device keystore", gone.message)
        assertTrue(gone.retryable)
    }
}
