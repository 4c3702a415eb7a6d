/*
 * Supplies a local value from a lazy built from the initializer. getValue ignores the locals map
 * and returns what the lazy returns.
 */
package unnamed;

public final class LazyValue implements LocalValueSource {
    public final SynchronizedLazy lazy;

    public LazyValue(ActionCallback initializer) {
        this.lazy = LazyFactory.create(initializer);
    }

    @Override
    public final Object getValue(AttributeMap locals) {
        return this.lazy.getValue();
    }
}
