/*
 * Runs one of two suspending jobs fixed at construction. Mode 0 animates the holder's Animatable
 * to the target with the given spec. Mode 1 reads a scale from the scope's context once, then
 * loops, suspending on a call built from the ticker and that scale.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Either animates a holder's value to a target, or runs a per-frame update
 * for as long as the scope stays active.
 */
internal class ValueUpdateCoroutine private constructor(
    private val mode: Int,
    private val holder: vy?,
    private val target: Float,
    private val spec: AnimationSpec<Float>?,
    private val ticker: dd3?,
) {
    constructor(ticker: dd3) : this(1, null, 0f, null, ticker)

    constructor(holder: vy, target: Float, spec: AnimationSpec<Float>) : this(0, holder, target, spec, null)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val animatable = holder!!.c as Animatable<Float, *>
                animatable.animateTo(target, spec!!)
            }
            else -> {
                val scale = yy0.I(scope.coroutineContext)
                // The loop has no other exit, so cancelling the scope is what stops it.
                while (scope.isActive) {
                    jo1.m(coroutineContext).a(cd3(ticker!!, scale))
                }
            }
        }
    }
}
