/*
 * Serves as a suspendable input scope for one node. Density and unit conversions are forwarded to
 * that node. awaitInput parks the caller's continuation and records the input source it asked for.
 * awaitWithTimeout and awaitOrNull fail that parked continuation with InputTimeoutException when
 * time runs out. When the receiver itself is resumed, it leaves the node's pending handlers under
 * the handlers lock and then passes the result to resultSink.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SessionReceiver(
    private val node: InputNode,
    private val resultSink: CancellableContinuation<Any?>,
) : InputScope, Continuation<Any?> {
    /**
     * The context is the layoutDirection field, which is DispatcherOption.Empty for every
     * instance.
     */
    override val context: CoroutineContext get() = layoutDirection

    /**
     * awaitInput overwrites this with the filter of the latest wait; it starts as Main.
     */
    var inputSource: Dispatchers2 = Dispatchers2.Main

    /**
     * Holds the continuation of the latest awaitInput and stays null until the first call, so the
     * null-safe timeout resumes do nothing before then.
     */
    private var continuation: CancellableContinuation<Any?>? = null

    override val density: Float
        get() = densityDelegate.density

    override val fontScale: Float
        get() = densityDelegate.fontScale

    private val densityDelegate: InputNode = node
    private val layoutDirection: DispatcherOption = DispatcherOption.Empty

    override fun roundUnitToPx(value: Long): Int = densityDelegate.roundUnitToPx(value)

    override fun unitToPx(value: Long): Float = densityDelegate.unitToPx(value)

    override fun roundDpToPx(dp: Float): Int = densityDelegate.roundDpToPx(dp)

    override fun toPxSize(size: Long): Long = densityDelegate.toPxSize(size)

    override fun unitToDp(value: Long): Float = densityDelegate.unitToDp(value)

    override fun pxToUnit(value: Float): Long = densityDelegate.pxToUnit(value)

    override fun dpToUnit(value: Float): Long = densityDelegate.dpToUnit(value)

    override fun intPxToDp(px: Int): Float = densityDelegate.intPxToDp(px)

    override fun toDpSize(size: Long): Long = densityDelegate.toDpSize(size)

    /**
     * Converts [dp] value to pixels
     */
    override fun dpToPx(dp: Float): Float = densityDelegate.density * dp

    /**
     * Converts pixels value to dp
     */
    override fun pxToDp(px: Float): Float = px / densityDelegate.density

    /**
     * Suspends until something resumes the stored continuation; in this class only the timeout
     * paths do so, with a failure.
     */
    suspend fun awaitInput(filter: Dispatchers2): Any? =
        suspendCancellableCoroutine { cont ->
            inputSource = filter
            continuation = cont
        }

    /**
     * Runs block alongside a watchdog launched in the node's scope, which fails the parked wait
     * after timeout milliseconds; the finally cancels the watchdog with TimeoutCancelled once
     * block ends, either way.
     */
    suspend fun awaitWithTimeout(
        timeout: Long,
        block: suspend SessionReceiver.() -> Any?,
    ): Any? {
        // A timeout of zero or less fails the currently parked wait at once, before block starts.
        if (timeout <= 0L) {
            continuation?.resumeWith(Result.failure(InputTimeoutException(timeout)))
        }
        val timeoutJob = node.coroutineScope.launch {
            delay(timeout)
            continuation?.resumeWith(Result.failure(InputTimeoutException(timeout)))
        }
        return try {
            block()
        } finally {
            timeoutJob.cancel(TimeoutCancelled)
        }
    }

    /**
     * A timeout yields null here, while any other exception still propagates.
     */
    suspend fun awaitOrNull(
        timeout: Long,
        block: suspend SessionReceiver.() -> Any?
    ): Any? {
        return try {
            awaitWithTimeout(timeout, block)
        } catch (_: InputTimeoutException) {
            null
        }
    }

    /**
     * Gives how far the minimum touch target reaches past the node bounds on each side, packed
     * with width or dx in the high 32 bits and height or dy in the low. The target size is held as
     * float bits and the bounds as ints. Example: a 48x48 px target on 40x30 bounds gives dx 4 and
     * dy 9, and a side already larger than the target gives 0.
     */
    fun centerOffset(): Long {
        val physicalSize = node.toPxSize(
            requireAttachedNode(node).touchConfig.minTouchTargetSize(),
        )
        val eventSize = node.boundsSize
        val physicalW = Float.fromBits((physicalSize shr 32).toInt())
        val physicalH = Float.fromBits((physicalSize and 0xFFFFFFFFL).toInt())
        val eventW = (eventSize shr 32).toInt().toFloat()
        val eventH = (eventSize and 0xFFFFFFFFL).toInt().toFloat()
        val dx = maxOf(0f, physicalW - eventW) / 2f
        val dy = maxOf(0f, physicalH - eventH) / 2f
        return (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    fun getCoordinator(): Sizable =
        requireAttachedNode(node).touchConfig

    /**
     * The receiver is removed from the pending handlers before resultSink is resumed, so the node
     * no longer lists it once the result is delivered.
     */
    override fun resumeWith(result: Result<Any?>) {
        synchronized(node.handlersLock) {
            node.pendingHandlers.remove(this)
        }
        resultSink.resumeWith(result)
    }
}
