/*
 * Scroller whose animate call runs an AnimateCoroutine, built from the velocity, this scroller and
 * the scroll block, through Arrangement.withContext on the dispatcher held in context.
 */
package unnamed;

public final class AnimatedScroller implements Scroller {
    public AnimationSource source;
    public final DispatcherHolder context = DispatchHelpers.dispatcherHolder;

    public AnimatedScroller(AnimationSource animationSource) {
        this.source = animationSource;
    }

    @Override
    public final Object animate(ScrollBlock scrollBlock, float velocity, ValueHolder valueHolder) {
        return Arrangement.withContext(this.context, new AnimateCoroutine(velocity, this, scrollBlock, null), valueHolder);
    }
}
