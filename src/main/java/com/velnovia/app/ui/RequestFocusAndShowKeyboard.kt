package com.velnovia.app.ui

import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.delay

/**
 * Waits until the hosting window gains focus (up to 1 s), then requests focus and shows the IME
 * via both Compose and [ViewCompat.getWindowInsetsController].
 */
internal suspend fun requestFocusAndShowKeyboard(
    view: View,
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
) {
    var attempts = 0
    // Polls at most 50 times at 20 ms, about 1 s, then requests focus anyway; showing the IME
    // before the window has focus is often ignored.
    while (!view.hasWindowFocus() && attempts < 50) {
        delay(20)
        attempts++
    }
    focusRequester.requestFocus()
    keyboard?.show()
    // Both show paths run; the insets controller is null when the view is not attached.
    ViewCompat.getWindowInsetsController(view)?.show(WindowInsetsCompat.Type.ime())
}
