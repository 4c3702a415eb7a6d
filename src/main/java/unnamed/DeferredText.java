package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * A string or plurals resource with its format arguments, resolved to text only when a Context is
 * at hand. A non-null quantity marks a plurals resource.
 */
public final class DeferredText {
    public static final PolicyErrorFactory Companion = new PolicyErrorFactory();

    public final int resId;
    public final List<Object> args;
    public final Integer quantity;

    public DeferredText(int resId, List<?> args, Integer quantity) {
        this.resId = resId;
        // The list is stored as given, not copied.
        this.args = (List<Object>) args;
        this.quantity = quantity;
    }

    public DeferredText(int resId, Object... args) {
        this(resId, ArraysKt.toList(args), null);
    }

    /**
     * With a quantity, the plural form is chosen by it and args still supply the format values.
     * The quantity is not added to them.
     */
    public final String resolve(Context context) {
        Object[] formatArgs = this.args.toArray();
        if (this.quantity != null) {
            return context.getResources().getQuantityString(this.resId, this.quantity.intValue(), formatArgs);
        }
        return context.getString(this.resId, formatArgs);
    }
}
