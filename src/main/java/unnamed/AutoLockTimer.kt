package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Locks the vault once no screen of the app has been started for the grace period. [job] is the
 * unlocked session: it exists from unlock to lock, and a pending lock runs as its child.
 */
object AutoLockTimer {
    @JvmField var job: Job? = null
    @JvmField var activeCount = 0
    @JvmField var pendingLock: Job? = null

    @JvmStatic
    fun schedule(delayMillis: Long) {
        // With no unlocked session there is nothing to lock, so nothing is scheduled.
        val session = job ?: return
        // Only one lock is pending at a time: each call restarts the wait.
        pendingLock?.cancel()
        // As a child of the session job, the pending lock is cancelled whenever that job is.
        pendingLock = CoroutineScope(Dispatchers.Main + session).launch {
            delay(delayMillis)
            pendingLock = null
            AppState.application?.let { VaultProvider.get(it).lock() }
        }
    }

    @JvmStatic
    fun cancelPending() {
        pendingLock?.cancel()
        pendingLock = null
    }
}
