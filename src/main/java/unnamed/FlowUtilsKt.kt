package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/** Default callback. */
val defaultOptions: suspend Any.(Any) -> Unit = {}

/**
 * True when every item of the snapshot has started; with [allSources] false the looser start
 * check is used.
 */
fun FileSnapshot.allSources(allSources: Boolean): Boolean =
    items.all { if (allSources) SnapshotItemChecks.isStart(it) else SnapshotItemChecks.isAnyStart(it) }

/**
 * Awaits snapshots of pass [w] until every item has started (see [allSources]) and returns the
 * first item.
 */
suspend fun SessionReceiver.collectFirst(
    allSources: Boolean = true,
    w: Dispatchers2 = Dispatchers2.Main,
): SnapshotItem {
    var current: FileSnapshot
    do {
        current = snapshot(w)
    } while (!current.allSources(allSources))
    // Assumes a non-empty snapshot; all() is true on an empty list, and indexing would then throw.
    return current.items[0]
}

/** Launches [block] in this scope on behalf of [job]. */
fun CoroutineScope.launchFor(job: Job, block: suspend CoroutineScope.() -> Unit): Job =
    launch {
        // Fails at once if [job] is already cancelled, before [block] runs.
        job.ensureActive()
        block()
    }

/**
 * Awaits snapshots of pass [w] until every item has ended and returns the first item, or null
 * as soon as an item is claimed or lies outside.
 */
suspend fun SessionReceiver.awaitEnd(w: Dispatchers2): SnapshotItem? {
    while (true) {
        val current = snapshot(w)
        if (current.items.all { SnapshotItemChecks.isEnd(it) }) {
            return current.items[0]
        }
        // Giving up takes priority only after the all-ended check, so a snapshot that is fully
        // ended wins even if an item is claimed.
        if (current.items.any { it.isClaimed() || SnapshotItemChecks.isOutside(it, host.size, margin()) }) {
            return null
        }
        // Look once more on the final pass before waiting again
        val finalCheck = snapshot(Dispatchers2.Final)
        if (finalCheck.items.any { it.isClaimed() }) {
            return null
        }
    }
}
