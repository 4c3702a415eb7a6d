/*
 * Holds an owner cache, two values and an index. The constructor leaves extra null, and index
 * stays mutable after construction.
 */
package unnamed;

public final class ValueHolder2 {
    public DefaultConfig extra;
    public final ComposableCache owner;
    public final Object first;
    public final Object second;
    public int index;

    public ValueHolder2(ComposableCache owner, int index, Object first, Object second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
