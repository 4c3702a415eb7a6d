/*
 * Base for immutable lists whose changes produce new lists through withAdded, withRemoved and
 * similar methods supplied by subclasses. Membership tests go through indexOf, iteration goes
 * through listIterator starting at 0, and bulk additions go through a mutable builder obtained
 * from toBuilder.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class PersistentListBase
extends AbstractImmutableList {
    public abstract PersistentListBase withInsertedAt(int n, Object object);

    @Override
    public final boolean contains(Object object) {
        int n = this.indexOf(object);
        return n != -1;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterable iterable = collection;
        // An empty collection is contained in any list, so the method returns true before
        // iterating.
        if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
            return true;
        }
        // The method stops at the first element not found, so it returns false without scanning
        // the rest.
        for (Object e : iterable) {
            if (this.contains(e)) continue;
            return false;
        }
        return true;
    }

    public abstract PersistentListBase withAdded(Object element);

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    public abstract PersistentListBase withRemoved(ElementFilter filter);

    public abstract PersistentListBase withRemovedAt(int index);

    public PersistentListBase withAddedAll(Collection collection) {
        // All elements go through one builder, and a single build call produces the resulting
        // list.
        MultiActionTask multiActionTask = this.toBuilder();
        multiActionTask.addAll(collection);
        return multiActionTask.build();
    }

    public abstract MultiActionTask toBuilder();

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    public abstract PersistentListBase withSetAt(int index, Object element);

    @Override
    public final List subList(int n, int n2) {
        // Returns a SubList over this list covering the range n to n2.
        return new SubList(this, n, n2);
    }

    public PersistentListBase() {
        super(0);
    }
}
