/*
 * Steps through the first-run pages of a fresh install once and then checks the create choices. A
 * relaunch after forgetVault(onboarded = false) still skips the pages, because that call writes no
 * flag and the one the app saved on Done is still there.
 */
package com.velnovia.app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val createChoices = listOf("Protect your vault", "Create with biometric", "Use a password instead")

    @Test
    fun freshInstallShowsTheOnboardingOnceThenTheCreateChoices() {
        val ui = UiHarness(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertEquals("Welcome to VelnoVia", ui.texts().first())
        // The click count has to match the pages: node() throws once no clickable "Next" shows.
        repeat(4) { ui.click("Next") }
        ui.click("Done")
        assertEquals(createChoices, ui.texts())

        // A new process: the pages stay finished.
        forgetVault(onboarded = false)
        assertEquals(createChoices, UiHarness(Robolectric.buildActivity(MainActivity::class.java).setup().get()).texts())
    }
}
