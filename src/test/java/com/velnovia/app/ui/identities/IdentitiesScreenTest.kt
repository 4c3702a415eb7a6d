package com.velnovia.app.ui.identities

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import com.velnovia.app.UiHarness
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.toAgeIdentity
import com.velnovia.app.vault.toAgeRecipient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityContext
import unnamed.AgeCodec
import unnamed.LockViewModel

class TestActivity : ActivityContext()

@RunWith(RobolectricTestRunner::class)
class IdentitiesScreenTest {
    private val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
    private val ui = UiHarness(activity)
    private val model = LockViewModel(RuntimeEnvironment.getApplication())

    private fun texts(n: SemanticsNode) = n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun node(label: String) = ui.nodes().first { label in texts(it) }

    private fun click(label: String) {
        node(label).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun type(label: String, value: String) {
        node(label).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        ShadowLooper.idleMainLooper()
    }

    private fun generate(typeLabel: String, name: String) {
        val before = model.vault.identities.size
        click("Add"); click("Generate new identity"); click(typeLabel); type("Name", name); click("Generate")
        val deadline = System.currentTimeMillis() + 10_000
        while (model.vault.identities.size == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun generatedIdentitiesAreListedAndTheirRecipientsRoundTrip() {
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { IdentitiesScreen(model, activity) }
        generate("age X25519 (software)", "Mine")
        generate("Quantum-safe (ML-KEM-768)", "Future")
        generate("SSH signing key (Ed25519)", "Laptop")
        val identities = model.vault.identities.toList()
        assertEquals(listOf(StoredIdentityType.X25519, StoredIdentityType.MLKEM768X25519, StoredIdentityType.SSH_ED25519), identities.map { it.type })
        assertEquals(listOf("Mine", "Future", "Laptop"), identities.map { it.name })
        assertTrue(ui.texts().containsAll(listOf("Mine", "Future", "Laptop")))
        val message = "to each".toByteArray()
        for (identity in identities) {
            val sealed = AgeCodec.encryptToBytes(message, listOf(identity.toAgeRecipient()), null, true, 18)
            assertArrayEquals(message, AgeCodec.decryptToBytes(AgeCodec.dearmor(sealed), listOf(identity.toAgeIdentity())))
        }
    }

    @Test
    fun anInvalidImportShowsTheParsersMessage() {
        model.vault.unlocked(ByteArray(32) { 7 }, false)
        activity.setContent { IdentitiesScreen(model, activity) }
        val before = model.vault.identities.size
        click("Add"); click("Import existing identity"); type("Key", "AGE-SECRET-KEY-1NOPE"); click("Import")
        assertTrue(ui.texts().toString(), "Not a valid AGE-SECRET-KEY-1\u2026 string." in ui.texts())
        assertEquals(before, model.vault.identities.size)
    }
}
