/*
 * Action that turns SwipeHolder state into a boxed index, with kind picking the rule. Kind 0 reads
 * the target directly, kind 1 applies an offset threshold, and any other kind returns lastIndex.
 */
package unnamed;

public final class SwipeTargetIndex implements Action {
    public final int kind;
    public final SwipeHolder holder;

    public SwipeTargetIndex(SwipeHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        SwipeHolder holder = this.holder;
        int index;
        switch (kind) {
            case 0:
                // Kind 0 returns target.value() or fallbackIndex() unchanged, without passing it
                // through indexFor.
                return holder.direction.isEnabled() ? holder.target.value() : holder.fallbackIndex();
            case 1:
                {
                    boolean enabled = holder.direction.isEnabled();
                    IntegerParcel offset = holder.offset;
                    int target;
                    if (!enabled) {
                        target = holder.fallbackIndex();
                    } else if (offset.value() != -1) {
                        target = offset.value();
                    } else {
                        float progress = Math.abs(holder.offsetValue());
                        Density density = holder.density;
                        ConcurrencyLimiter defaults = SwipeDefaults.defaults;
                        // The threshold is |min(dpToPx(56), size/2) / size|. For example,
                        // dpToPx(56)=112 and size 400 give 112/400 = 0.28, so progress 0.3 picks
                        // currentIndex, or currentIndex + 1 when reversed.
                        if (progress >= Math.abs(Math.min(density.dpToPx(56.0F), holder.size() / 2.0F) / holder.size())) {
                            boolean reversed = (Boolean) holder.reversed.getValue();
                            int current = holder.currentIndex;
                            target = reversed ? current + 1 : current;
                        } else {
                            target = holder.fallbackIndex();
                        }
                    }
                    index = holder.indexFor(target);
                    break;
                }
            default:
                index = holder.lastIndex();
                break;
        }
        return index;
    }
}
