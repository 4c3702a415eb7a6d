package unnamed

/**
 * With mode 2, a size of 18 scales to 0.125.
 */
@JvmField
val ratio = 0.125f / 18.0f

/**
 * Waits until the slot tracked by [fallback] moves or is released.
 *
 * When the tracked slot is released, another active slot is followed instead.
 * Returns null if the slot disappears or the result is already completed.
 */
suspend fun awaitValidSlot(
    receiver: SessionReceiver,
    fallback: TimeMark
): Job? {
    var target = fallback
    if (isBlocked(receiver.density.slots, target)) return null
    var slot: Job? = null

    while (true) {
        val snapshot = receiver.awaitInput(InputPass.Main)
        slot = snapshot.entries.firstOrNull { it.key == target }

        if (slot == null) break

        if (slot.isAvailable) {
            // A released slot hands tracking to the first active entry. With none, the loop ends
            // and the released slot is returned if not completed.
            val replacement = snapshot.entries.firstOrNull { it.isActive } ?: break
            target = replacement.key
        } else {
            // A held slot ends the wait once its score is nonzero.
            if (slot.score(true) != Displacement(0L)) break
        }
    }

    return if (slot != null && !slot.isCompleted) slot else null
}

/**
 * Watches the slot tracked by [fallback] until the timeout of the receiver's settings.
 *
 * A timeout returns the latest seen slot, or the initial one.
 */
suspend fun awaitFirstSlot(
    receiver: SessionReceiver,
    fallback: TimeMark
): Job? {
    val snapshot = receiver.density.slots

    if (isBlocked(snapshot, fallback)) return null

    val entry = snapshot.entries.firstOrNull { it.key == fallback }
    val job = entry ?: return null
    var latest: Job? = null
    var current: Job = job
    val timeout = receiver.settings.timeout()

    return try {
        var matched = false
        receiver.awaitWithTimeout(timeout) {
            while (true) {
                val event = awaitInput(InputPass.Main)
                val change = event.entries.firstOrNull { it.key == current.key }
                if (change != null) {
                    current = change
                    latest = change
                    matched = change.isActive
                    if (!matched) break
                }
            }
        }
        // Only the last change seen decides, so an inactive one gives null. A timeout instead
        // keeps the latest or starting slot.
        if (matched) latest ?: job else null
    } catch (e: TimeoutException) {
        latest ?: job
    }
}

/**
 * Follows the slot tracked by [fallback] until its movement passes the receiver's size,
 * then reports it to [symbol]. Returns the slot once it is completed after reporting.
 */
suspend fun awaitLatest(
    receiver: SessionReceiver,
    fallback: TimeMark,
    symbol: (Job, Displacement) -> Unit
): Job? {
    if (isBlocked(receiver.density.slots, fallback)) return null
    val clamped = receiver.settings.size()
    var target = fallback
    val debounceTimer = Spring(Displacement(0L))
    var snapshot = receiver.awaitInput(InputPass.Main)

    while (true) {
        val slot = snapshot.entries.firstOrNull { it.key == target }

        if (slot == null || slot.isCompleted) {
            return null
        } else if (slot.isAvailable) {
            val replacement = snapshot.entries.firstOrNull { it.isActive } ?: return null
            target = replacement.key
        } else {
            val delay = debounceTimer.update(slot.lower, slot.upper, clamped)
            if (delay.isSpecified) {
                symbol(slot, delay)
                if (slot.isCompleted) return slot
                // Accumulation restarts after each report, so the next report builds from zero.
                debounceTimer.accumulated = Displacement(0L)
            } else {
                // Without a report, the Final pass is awaited first. Completion seen here returns
                // null, not the slot.
                receiver.awaitInput(InputPass.Final)
                if (slot.isCompleted) return null
            }
        }
        snapshot = receiver.awaitInput(InputPass.Main)
    }
}

/** Passes each moved slot to [numbers]; true once the slot is released, false if it is lost. */
suspend fun SessionReceiver.collectAll(
    initialSlot: TimeMark,
    numbers: (Job) -> Unit
): Boolean {
    var next = awaitValidSlot(this, initialSlot)
    while (true) {
        val slot = next ?: return false
        // A released slot ends collection with true and is not passed to numbers.
        if (slot.isAvailable) return true
        numbers(slot)
        next = awaitValidSlot(this, slot.key)
    }
}

fun isBlocked(
    snapshot: FileSnapshot,
    fallback: TimeMark
): Boolean {
    // A slot counts as blocked when its entry is missing or inactive.
    val start = snapshot.entries.firstOrNull { it.key == fallback } ?: return true
    return !start.isActive
}

/** Returns the size, scaled by [ratio] when [mode] is 2. */
fun Sizable.scaled(mode: Int): Float =
    if (mode == 2) size() * ratio else size()
