/*
 * Read-only iterator base that walks items from position up to end, with subclasses supplying
 * next(). setRange replaces the array and both bounds together, hasNext holds while position is
 * below end, and remove always throws.
 */
package unnamed;

import java.util.Iterator;

public abstract class ArrayRangeIterator implements Iterator, ReadOnlyMarker {
    public int end;
    public Object[] items = ArrayDefaults.EMPTY.values;
    public int position;

    public final void setRange(int end, int position, Object[] items) {
        this.items = items;
        this.end = end;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.end;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
