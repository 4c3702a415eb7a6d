/*
 * Delegates coroutine scope to the given scope. dispatchEvent runs a lockstep session for one
 * event, and the pending-event slot is shared across all calls; dispatchEvent never returns
 * normally.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class ViewGestureHandler(
    private val view: View,
    private val touchSink: TouchSink,
    private val scope: CoroutineScope,
) : CoroutineScope by scope {

    private val pendingEvent = AtomicReference<TouchEvent?>(null)

    suspend fun dispatchEvent(event: TouchEvent): Nothing {
        val dispenser = { eventDispenser(event) }
        val awaiter: suspend () -> Unit = { lockstepAwaiter() }
        runLockstepCoroutine {
            runSession(dispenser, pendingEvent, awaiter)
        }
    }
}
