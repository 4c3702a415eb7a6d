package com.velnovia.app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun freshInstallShowsTheCreateChoices() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(
            listOf("Protect your vault", "Create with biometric", "Use a password instead"),
            UiHarness(activity).texts(),
        )
    }
}
