package com.velnovia.app.ui.util

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Plain haptic methods fired at semantic moments, performed on the given view.
 */
class HapticsCallbacks internal constructor(private val view: View) {

    fun success() {
        // CONFIRM needs API 30; older devices fall back to VIRTUAL_KEY.
        val feedback = if (SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.VIRTUAL_KEY
        // The returned flag is ignored, so a device with haptics disabled simply stays silent.
        view.performHapticFeedback(feedback)
    }

    /**
     * REJECT needs API 30; older devices fall back to LONG_PRESS, a longer buzz than a tap.
     */
    fun error() {
        val feedback = if (SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT else HapticFeedbackConstants.LONG_PRESS
        view.performHapticFeedback(feedback)
    }

    /**
     * KEYBOARD_TAP exists on every supported API level, so no version check is needed.
     */
    fun tick() {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
