/*
 * Derives an amount from durationMillis (ni3.b when the orientation is Horizontal, ni3.c
 * otherwise), passes it with a DragOffset of markers and scope to spec.a, then writes the result
 * into offset.X along that axis.
 */
package unnamed

class AnimateValueCoroutine(
    private val markers: InputController,
    private val offset: wf2,
    private val durationMillis: Long
) {
    suspend fun run(scope: CoroutineScopeHolder) {
        val current = offset.X
        val orientation = markers.d
        val spec = markers.c
        val amplitude = markers.d(
            if (orientation == l02.Horizontal) ni3.b(durationMillis) else ni3.c(durationMillis)
        )
        val target = spec.a(DragOffset(markers, scope), amplitude)
        val targetFloat = markers.d(target.toFloat())
        // Only the component on the current orientation's axis is replaced
        offset.X = if (markers.d == l02.Horizontal) {
            ni3.a(current, targetFloat, 0f, 2)
        } else {
            ni3.a(current, 0f, targetFloat, 1)
        }
    }
}
