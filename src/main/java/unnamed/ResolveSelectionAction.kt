/*
 * Follows one pointer through a gesture, reading each event in a main pass and then a final pass.
 * It stops when every change is released, when any change is consumed or outside the size plus
 * touch padding, when the event type is 2, or when the final pass shows a consumed change. Type 2
 * also sets changedFlag. Setting done does not break the loop, so the rest of the iteration still
 * runs.
 */
package unnamed

import kotlin.jvm.internal.Ref

private class ResolveSelectionAction(
    private val changedFlag: Ref.BooleanRef,
    private val selected: Ref.ObjectRef<Any?>,
    private val selectedOut: Ref.ObjectRef<Any?>
) {
    suspend fun run(receiver: SessionReceiver) {
        var done = false
        while (!done) {
            val snap = receiver.awaitEvent(Dispatchers2.Main)
            if (snap.changes.all { it.isReleased() }) {
                done = true
            }
            val aborted = snap.changes.any { job -> job.isConsumed || job.isOutside(receiver.size, receiver.touchPadding) }
            if (aborted) {
                done = true
            }
            if (snap.type == 2) {
                changedFlag.element = true
                done = true
            }
            val finalSnap = receiver.awaitEvent(Dispatchers2.Final)
            val finalAborted = finalSnap.changes.any { job -> job.isConsumed }
            if (finalAborted) {
                done = true
            }
            val tracked = selected.element as SnapshotEntry
            if (snap.isPointerLifted(tracked.id)) {
                // The tracked pointer is gone: follow the first one still pressed, or stop.
                val stable = snap.changes.firstOrNull { it.pressed }
                if (stable == null) {
                    done = true
                    continue
                }
                selected.element = stable
                selectedOut.element = stable
            } else {
                // If the tracked pointer is absent from this event, selectedOut becomes null.
                selectedOut.element = snap.changes.firstOrNull { it.id == (selected.element as SnapshotEntry).id }
            }
        }
    }
}
