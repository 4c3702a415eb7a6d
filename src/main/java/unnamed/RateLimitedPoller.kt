package unnamed

/** Consumes a press, reports where it went down, then consumes its release. */
internal fun pressHandler(onPress: (PointerPosition) -> Unit): suspend PointerScope.() -> Unit = {
    val down = awaitPress()
    down.consume()
    onPress(down.position)
    val up = awaitRelease(PointerPass.Main)
    up?.consume()
}

/** Reports, for every event seen on the initial pass, whether it is not settled. */
internal fun activityHandler(onActive: (Boolean) -> Unit): suspend PointerScope.() -> Unit = {
    while (true) {
        // Only the initial pass is observed and nothing is consumed, so other handlers still
        // receive every event.
        val event = awaitEvent(PointerPass.Initial)
        onActive(!isSettled(event))
    }
}

/**
 * Follows the pointer that went down, falling back to any other pressed pointer,
 * until no pointer is pressed any more.
 */
internal fun trackingHandler(tracker: PointerTracker): suspend PointerScope.() -> Unit = {
    val down = awaitDown()
    tracker.activePointer = down.id
    tracker.lastPosition = down.position
    while (true) {
        val pressed = awaitEvent(PointerPass.Main).changes.filter { it.pressed }
        // Keep following the original pointer while it stays pressed; otherwise switch to the
        // first other pressed one.
        val change = pressed.firstOrNull { it.id == tracker.activePointer } ?: pressed.firstOrNull()
        if (change != null) {
            tracker.activePointer = change.id
            tracker.lastPosition = change.position
        }
        // Checked after the update so the last known position stays that of the final pressed
        // pointer.
        if (pressed.isEmpty()) {
            // No pointer left: mark the tracker as idle
            tracker.activePointer = PointerKey(-1L)
            break
        }
    }
}
