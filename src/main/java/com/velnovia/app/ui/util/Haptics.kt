/*
 * Gives composables a HapticsCallbacks for the current view, recreated only when that view
 * changes.
 */
package com.velnovia.app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun rememberHaptics(): HapticsCallbacks {
    val view = LocalView.current
    return remember(view) { HapticsCallbacks(view) }
}
