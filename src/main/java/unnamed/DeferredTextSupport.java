package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class DeferredTextSupport {
    /**
     * A string resource with the first count of args; the factory is DeferredText.Companion.
     */
    public static DeferredText create(Object[] args, int count, PolicyErrorFactory factory, int resId) {
        // Arrays.copyOf pads with nulls when count exceeds args.length, and throws on a negative
        // count.
        Object[] formatArgs = Arrays.copyOf(args, count);
        // getClass throws on a null factory. The factory is otherwise unused.
        factory.getClass();
        return new DeferredText(resId, ArraysKt.toList(formatArgs), null);
    }
}
