/*
 * Moves an animated float toward currentValue and repeats while doneFlag comes back true. A small
 * gap, or a sticky state, is applied whole and then stepped. A larger gap is first jumped by
 * threshold toward the target. The rest is then animated over a step count derived from stepSize,
 * and MultiActionTask forwards the changes to animator.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

private class SmoothScrollAction(
    private val currentValue: Ref.FloatRef,
    private val animatedValue: Ref.ObjectRef<Any?>,
    private val animationState: Ref.ObjectRef<Any?>,
    private val threshold: Float,
    private val animator: AnimationRunner,
    private val stepSize: Float,
    private val clock: ViewState
) {
    suspend fun run(scope: CoroutineScopeHolder) {
        val doneFlag = Ref.BooleanRef()
        doneFlag.element = true
        while (doneFlag.element) {
            doneFlag.element = false
            val delta = currentValue.element - ((animatedValue.element as AnimatedFloat).valueState.value as Number).toFloat()
            val isSticky = (animationState.element as AnimationState2).sticky

            if (isSticky || abs(delta) < threshold) {
                animator.applyDelta(scope, delta)
                doneFlag.element = AnimationRunner.step(animator, animationState, currentValue, clock, animatedValue, 50L) as Boolean
            } else {
                val step = sign(delta) * threshold
                animator.applyDelta(scope, step)
                val current = animatedValue.element as AnimatedFloat
                val shifted = CoroutineRunner.copy(current, (current.valueState.value as Number).toFloat() + step, 0.0F, 30)
                animatedValue.element = shifted

                // Example: with target 250, animated value 0, threshold 100 and stepSize 2, the
                // jump lands at 100 and the remaining 150 gives 75 steps. The count is capped at
                // 100.
                val steps = (abs(currentValue.element - (shifted.valueState.value as Number).toFloat()) / stepSize).roundToInt()
                val stepCount = if (steps > 100) 100 else steps

                val target = animatedValue.element as AnimatedFloat
                val targetValue = currentValue.element
                val lastValue = Ref.FloatRef()
                lastValue.element = (target.valueState.value as Number).toFloat()

                ScryptKdf.animate(
                    target,
                    targetValue,
                    TimedSpec(stepCount, CoroutineError),
                    true,
                    MultiActionTask(lastValue, animator, scope, StatefulLambda(animator, animationState, currentValue, clock, doneFlag, 1), 4)
                )

                // The lambda given to animate can set doneFlag. Only if it did not is a further
                // step run, with 50 minus stepCount passed in place of 50.
                if (!doneFlag.element) {
                    doneFlag.element = AnimationRunner.step(animator, animationState, currentValue, clock, animatedValue, 50L - stepCount) as Boolean
                }
            }
        }
    }
}
