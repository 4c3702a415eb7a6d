/*
 * Waits at most about 1000 ms for the view's window to gain focus, and carries on even without
 * focus. It then applies the window policy, releases any focus callback, and applies system bars
 * through an insets helper chosen by SDK level: 35+, 30–34, or older.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.Window
import kotlinx.coroutines.delay

suspend fun applySystemBars(view: View, windowPolicy: WindowPolicy, focusCallback: FocusCallback?, activity: ActivityContext) {
    // Wait up to 50 polls of 20 ms for the window to gain focus
    var count = 0
    while (!view.hasWindowFocus() && count < 50) {
        delay(20)
        count++
    }
    WindowPolicy.apply(windowPolicy)
    if (focusCallback != null) {
        (focusCallback as LayoutHolder).release()
    }
    val window: Window = activity.window
    val insetsController = FlowWrapper(view)
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 35) {
        InsetsControllerApi35(window, insetsController)
    } else if (sdk >= 30) {
        InsetsControllerApi30(window, insetsController)
    } else {
        InsetsControllerApi20(window, insetsController)
    }.applyBars()
}
