package com.velnovia.app

import com.velnovia.stubs.AndroidKeyStoreStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app as a user would and prints what its first screen shows. */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    /**
     * Has no assertions: it passes whenever the app starts, and the SCREEN lines show the first
     * screen.
     */
    @Test
    fun start() {
        AndroidKeyStoreStub.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UiHarness(activity).texts().forEach { println("SCREEN: $it") }
    }
}
