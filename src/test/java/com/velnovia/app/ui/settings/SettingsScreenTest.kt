/*
 * Flips the Allow screenshots switch on the settings screen and checks that both the view model's
 * value and the saved preference turn off.
 */
package com.velnovia.app.ui.settings

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.velnovia.app.UiHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActivityContext
import unnamed.LockViewModel

class SettingsHostActivity : ActivityContext()

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun allowScreenshotsSwitchBlocksScreenshots() {
        val activity = Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get()
        val model = LockViewModel(activity.application)
        // Starting true means a single click must turn it off.
        model.vault.allowScreenshots.value = true
        activity.setContent { SettingsScreen(model, activity) }
        val ui = UiHarness(activity)
        assertTrue(ui.texts().containsAll(listOf("Settings", "Allow screenshots", "Lock vault now", "Help", "Licences", "Security info")))

        // The row with the label and a click action is clicked through its semantics action
        // directly.
        val row = ui.nodes().first { n ->
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Allow screenshots" } &&
                n.config.contains(SemanticsActions.OnClick)
        }
        row.config[SemanticsActions.OnClick].action!!.invoke()
        ui.nodes()
        assertFalse(model.vault.allowScreenshots.value)
        // The preference read defaults to true, so a false result proves the click wrote it.
        assertFalse(model.vault.prefs.getBoolean("allowScreenshots", true))
    }
}
