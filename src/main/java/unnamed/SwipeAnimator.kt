/*
 * Calls the target's animator with (0, duration), or with the arguments swapped when swiping left.
 */
package unnamed

suspend fun animateSwipe(isSwipingLeft: Boolean, target: AnimationTarget, animationDuration: Long) {
    val animator = target.animator
    if (!isSwipingLeft) animator.animate(0L, animationDuration)
    else animator.animate(animationDuration, 0L)
}
