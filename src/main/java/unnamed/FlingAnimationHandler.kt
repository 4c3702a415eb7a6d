/*
 * Runs the wrapped FlingAnimator's decay fling for a pager, then removes any leftover page offset
 * whose magnitude is below 0.001 by jumping flat onto the current page. It returns whatever the
 * animator reports as remaining.
 */
package unnamed

import kotlinx.coroutines.launch

class FlingAnimationHandler(
    private val lockStep: FlingAnimator,
    private val animation: PageState
) : FlingStrategy {

    override suspend fun performFling(scope: ScrollHost, velocity: Float): Float {
        val remaining = lockStep.flingWithDecay(scope, velocity, CallbackAdapter(this, 18, scope))
        val animation = this.animation
        // Snap back onto the current page when only a negligible offset is left
        if (animation.offsetFraction() != 0.0f && Math.abs(animation.offsetFraction()) < 0.001) {
            val page = animation.currentPage()
            if (animation.scrollTracker.isActive()) {
                // launch returns at once, so settling runs on the holder's scope while the jump
                // below proceeds without waiting for it.
                animation.scopeHolder.value.scope.launch { animation.settle() }
            }
            animation.jumpTo(page, 0.0f, false)
        } else {
            animation.offsetFraction()
        }
        return remaining
    }
}
