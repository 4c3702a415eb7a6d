/*
 * Restarts watching for a session by cancelling the earlier watch event and launching a start job.
 * The flow collector and a step coroutine are then tied to that job.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SessionWatchTask constructor(
    private val scope: CoroutineScope,
    private val watchedFlow: WatchSource,
    private val stateSource: StateProvider,
    private val eventChannel: EventChannel
) {
    suspend fun run(receiver: SessionReceiver) {
        val state: SessionState = stateSource.sessionState
        val previousJob: WatchEvent = collectFirstOnMain(receiver, 3)
        previousJob.cancel()
        val protectedJob: Job = scope.launch(
            block = WatchStart(eventChannel, null, 1) as suspend CoroutineScope.() -> Unit
        )
        // This is an identity comparison, so the collector starts only when a source other than
        // the shared defaultOptions instance was given.
        if (watchedFlow !== defaultOptions) {
            launchCollect(
                scope,
                protectedJob,
                WatchCollector(watchedFlow, eventChannel, previousJob, null, 1)
            )
        }
        // The step variant depends on whether a loaded event exists. When one does, that event is
        // cancelled, and the session state read at the start is closed at the end.
        val stageJob: WatchEvent? = firstLoaded(receiver, EventPass.Main)
        if (stageJob == null) {
            launchCollect(scope, protectedJob, WatchStep(eventChannel, null, 3))
        } else {
            stageJob.cancel()
            launchCollect(scope, protectedJob, WatchStep(eventChannel, null, 4))
        }
        if (stageJob != null) {
            state.close()
        }
    }
}
