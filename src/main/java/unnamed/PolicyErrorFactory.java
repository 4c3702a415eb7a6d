package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

/**
 * DeferredText's companion.
 */
public final class PolicyErrorFactory {
    /**
     * A plurals resource: count picks the quantity form, args fill its format.
     */
    public static DeferredText plural(int resId, int count, Object... args) {
        // count only picks the quantity form. For the number to appear in the text, it must also
        // be passed in args.
        return new DeferredText(resId, ArraysKt.toList(Arrays.copyOf(args, args.length)), Integer.valueOf(count));
    }
}
