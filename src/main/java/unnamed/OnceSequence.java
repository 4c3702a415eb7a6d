/*
 * Wraps a sequence so that its iterator can be obtained just once. A second iterator() call finds
 * the source cleared and reaches failState.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements Sequence {
    public final AtomicReference source;

    public OnceSequence(final SourceSequence source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet(null) takes and clears the source in one atomic step, so two racing callers
        // cannot both receive it.
        final Sequence andSet = (Sequence) source.getAndSet(null);

        if (andSet != null) {
            return andSet.iterator();
        }

        // The source has already been consumed.
        GraphicsUtils.failState("This sequence can be consumed only once.");
        return null;
    }
}
