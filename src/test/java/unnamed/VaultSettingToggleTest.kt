/*
 * Drives VaultSettingToggle with a prompt that holds each request until the test confirms it,
 * checking which changes apply at once and which wait. Erase-on-failure turns on directly and off
 * only after confirmation. Screenshots are blocked directly and allowed only after confirmation.
 * Of the grace periods tried, only 300 seconds waits. A second Vault over the same application
 * shows that applied values were persisted.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.velnovia.app.vault.Vault
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VaultSettingToggleTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val vault = Vault(activity.application)

    /** Holds each request instead of showing the system prompt; confirm() answers it. */
    private class HeldPrompt(activity: FragmentActivity) : AuthPrompt(activity) {
        val held = mutableListOf<Pair<String, Action>>()
        override fun request(reason: String, onConfirmed: Action) {
            held += reason to onConfirmed
        }
        // Runs and removes the oldest held request, and throws when none is held.
        fun confirm() = held.removeAt(0).second.getValue2()
    }

    private val prompt = HeldPrompt(activity)

    @Test
    fun eraseTurnsOnDirectlyButOffOnlyAfterConfirmation() {
        val toggle = VaultSettingToggle(vault, prompt, "why", 0)
        toggle.invoke(true)
        assertTrue(vault.eraseOnFailure.value && Vault(activity.application).eraseOnFailure.value)
        assertTrue(prompt.held.isEmpty())

        toggle.invoke(false)
        assertEquals("why", prompt.held.single().first)
        assertTrue(vault.eraseOnFailure.value)
        prompt.confirm()
        assertFalse(vault.eraseOnFailure.value || Vault(activity.application).eraseOnFailure.value)
    }

    @Test
    fun screenshotsAreBlockedDirectlyButAllowedOnlyAfterConfirmation() {
        // As these tests use them, this argument order builds the screenshot toggle, while vault
        // first with 0 or 2 builds the erase or grace-period toggle.
        val toggle = VaultSettingToggle(prompt, "why", vault)
        toggle.invoke(true)
        assertFalse(vault.allowScreenshots.value)
        prompt.confirm()
        assertTrue(vault.allowScreenshots.value && Vault(activity.application).isScreenshotAllowed())

        toggle.invoke(false)
        assertTrue(prompt.held.isEmpty())
        assertFalse(vault.allowScreenshots.value || Vault(activity.application).allowScreenshots.value)
    }

    @Test
    fun onlyALongerGracePeriodNeedsConfirmation() {
        val toggle = VaultSettingToggle(vault, prompt, "why", 2)
        // Neither 30 nor 0 holds a prompt; 300, next, stays unapplied until confirmed.
        toggle.invoke(30)
        toggle.invoke(0)
        assertTrue(prompt.held.isEmpty())
        assertEquals(0, vault.autoLockGraceSeconds.value)

        toggle.invoke(300)
        assertEquals(0, vault.autoLockGraceSeconds.value)
        prompt.confirm()
        assertEquals(300, vault.autoLockGraceSeconds.value)
        assertEquals(300, Vault(activity.application).autoLockGraceSeconds.value)
    }
}
