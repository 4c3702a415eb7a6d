/*
 * Runs flings through an animatable float. performFling and flingWithDecay both go through
 * animateWithSpring, which runs flingToSnap in the MotionScale context and then sends 0 to the
 * update callback. flingWithDecay returns the state's current value when some offset remains, and
 * 0 otherwise. The companion's runFling chooses between two steps by comparing how far the decay
 * spec would travel from the velocity with the offset. Equality compares decayConfig and
 * velocityDecay with equals, but spring by identity.
 */
package unnamed

import kotlinx.coroutines.withContext

class FlingAnimator(
    val spring: AnimatableFloat,
    val velocityDecay: AnimatedFloat,
    val decayConfig: DecayConfig
) : FlingStrategy {
    val motionScale: MotionScale = MotionScales.DEFAULT

    override suspend fun performFling(scope: ScrollHost, velocity: Float): Float {
        return flingWithDecay(scope, velocity, ChannelFactory.noOp)
    }

    suspend fun animateWithSpring(target: LockRequest, velocity: Float, onUpdate: Callback2): FlingResult {
        val result = withContext(motionScale) {
            flingToSnap(this@FlingAnimator, velocity, onUpdate, target)
        }
        onUpdate.update(0.0f)
        return result
    }

    suspend fun flingWithDecay(target: LockRequest, velocity: Float, onUpdate: Callback2): Float {
        val result = animateWithSpring(target, velocity, onUpdate)
        val remaining = result.remainingOffset
        val state = result.state
        return if (remaining != 0.0f) (state.currentValue() as Number).toFloat() else 0.0f
    }

    override fun equals(other: Any?): Boolean {
        if (other is FlingAnimator) {
            if (other.decayConfig == decayConfig) {
                val otherDecay = other.velocityDecay
                val ownDecay = velocityDecay
                if (otherDecay == ownDecay) {
                    return other.spring === spring
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return (velocityDecay.hashCode() + (decayConfig.hashCode() * 31)) * 31 + spring.hashCode()
    }

    companion object {
        @JvmStatic
        suspend fun runFling(
            animator: FlingAnimator,
            target: LockRequest,
            offset: Float,
            velocity: Float,
            listener: OffsetListener
        ): AnimState {
            if (Math.abs(offset) == 0.0f || Math.abs(velocity) == 0.0f) {
                return animStateOf(offset, velocity, 28)
            }
            val velocityDecay = animator.velocityDecay
            // Use the decay step only when the decay alone cannot cover the offset
            val step = if (Math.abs((VelocityDecayHolder(velocityDecay.decaySpec).targetValue(VelocityVector(0.0f), VelocityVector(velocity)) as VelocityVector).value) >= Math.abs(offset)) {
                // This branch is taken when the decay target, starting at 0 with this velocity, is
                // at least |offset|. For example, a decay distance of 800 with offset 300 lands
                // here, while offset 1000 uses the config step.
                SpringStep(24, velocityDecay)
            } else {
                FlowWrapper(12, animator.decayConfig)
            }
            return (step.animate(target, offset, velocity, listener) as FlingResult).state
        }
    }
}
