/*
 * Polls until the view's window has focus, then requests Compose focus and shows the IME through
 * the keyboard controller and an insets controller built on the activity's window.
 */
package com.velnovia.app.ui

import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay

/**
 * Same as [requestFocusAndShowKeyboard], but shows the IME through a [WindowInsetsControllerCompat]
 * built from [activity]'s window and the composable's [view].
 */
private suspend fun requestFocusAndShowKeyboardFromActivity(
    view: View,
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
    activity: FragmentActivity,
) {
    var attempts = 0
    // Gives up after 50 waits of 20 ms, about 1 s; the focus and IME calls then run regardless.
    while (!view.hasWindowFocus() && attempts < 50) {
        delay(20)
        attempts++
    }
    focusRequester.requestFocus()
    keyboard?.show()
    val insetsController = WindowInsetsControllerCompat(activity.window, view)
    insetsController.show(WindowInsetsCompat.Type.ime())
}
