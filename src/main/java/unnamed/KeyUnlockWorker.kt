/*
 * Runs one of three suspending calls on the services controller, chosen by variant and using
 * delayMillis.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending task over [AppServices.controller]; [variant] selects the call:
 *   0 → `execute(InputSource.UserInput, UnlockRequest(delayMillis))`
 *   1 → `finish(delayMillis, true)`
 *   2 → [DispatchHelpers.awaitSampleTime] with the value passed to [invoke]
 */
class KeyUnlockWorker(
    private val variant: Int,
    private val services: AppServices,
    private var delayMillis: Long,
) {
    constructor(services: AppServices) : this(2, services, 0L)

    suspend operator fun invoke(scope: CoroutineScope): Any? = run()

    /**
     * Whatever this worker's variant, this builds a new variant-2 worker, so the call always ends
     * in awaitSampleTime with the packed value as the delay.
     */
    suspend operator fun invoke(packed: PackedLong): Any? {
        val task = KeyUnlockWorker(services)
        task.delayMillis = packed.value
        return task.run()
    }

    /**
     * Any variant other than 0 or 1 falls through to awaitSampleTime.
     */
    suspend fun run(): Any? = when (variant) {
        0 -> {
            services.controller.execute(InputSource.UserInput, UnlockRequest(delayMillis, null))
            Unit
        }
        1 -> {
            services.controller.finish(delayMillis, true)
            Unit
        }
        else -> DispatchHelpers.awaitSampleTime(services.controller, delayMillis)
    }
}
