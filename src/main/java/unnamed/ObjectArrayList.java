/*
 * Array-backed object list whose elements occupy values[0..size). Inserts grow the array through
 * ensureCapacity and shift the tail right with System.arraycopy. Removals shift the tail left and
 * null the freed slots so they hold no stale references. asList hands out one ObjectArrayListView
 * over this list, created on first use and cached in self. No index is range-checked beyond what
 * array access and arraycopy do themselves.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList implements RandomAccess {
    public ObjectArrayListView self;
    public Object[] values;
    public int size;

    /**
     * i must lie in 0..size. For size 3 and i 1, the items at 1 and 2 move to 2 and 3 before
     * element lands at 1.
     */
    public final void add(int i, Object element) {
        int need = size + 1;
        if (values.length < need) {
            ensureCapacity(need);
        }
        Object[] items = values;
        if (i != size) {
            System.arraycopy(items, i, items, i + 1, size - i);
        }
        items[i] = element;
        size = size + 1;
    }

    public final void add(Object element) {
        int need = size + 1;
        if (values.length < need) {
            ensureCapacity(need);
        }
        Object[] items = values;
        int index = size;
        items[index] = element;
        size = index + 1;
    }

    /**
     * The gap is exactly elements.size wide and is filled by one bulk copy. For size 4, i 1 and n
     * 2, the items at 1..3 move to 3..5.
     */
    public final void addAll(int i, ObjectArrayList elements) {
        int n = elements.size;
        if (n == 0) return;
        int mustHave = size + n;
        if (values.length < mustHave) {
            ensureCapacity(mustHave);
        }
        Object[] items = values;
        if (i != size) {
            System.arraycopy(items, i, items, i + n, size - i);
        }
        System.arraycopy(elements.values, 0, items, i, n);
        size += n;
    }

    public final void addAll(int i, List elements) {
        if (elements.isEmpty()) return;
        int n = elements.size();
        int mustHave = size + n;
        if (values.length < mustHave) {
            ensureCapacity(mustHave);
        }
        Object[] items = values;
        if (i != size) {
            System.arraycopy(items, i, items, i + n, size - i);
        }
        int limit = elements.size();
        int offset = 0;
        while (offset < limit) {
            Object element = elements.get(offset);
            items[i + offset] = element;
            offset = offset + 1;
        }
        size += n;
    }

    /**
     * An empty collection returns false and leaves the list untouched. Otherwise items are written
     * in iteration order starting at i, and offset < 0 can only happen on int overflow.
     */
    public final boolean addAll(int i, Collection collection) {
        if (collection.isEmpty()) return false;
        int n = collection.size();
        int mustHave = size + n;
        if (values.length < mustHave) {
            ensureCapacity(mustHave);
        }
        Object[] items = values;
        if (i != size) {
            System.arraycopy(items, i, items, i + n, size - i);
        }
        int offset = 0;

        for (Object item : collection) {
            int next = offset + 1;
            if (offset < 0) {
                CollectionOps.throwIndexOverflow();
                throw null;
            }
            items[offset + i] = item;
            offset = next;
        }

        size += n;
        return true;
    }

    // Grows to at least the requested capacity, doubling the current length when that is larger.
    public final void ensureCapacity(int i) {
        // Example: a length of 8 with a request of 9 gives 16, and a request of 20 gives 20. A
        // zero-length array doubles to 0, so the request decides the new length.
        Object[] old = values;
        int len = old.length;
        int grownLen = len * 2;

        Object[] newArr = new Object[grownLen >= i ? grownLen : i];

        System.arraycopy(old, 0, newArr, 0, len);
        values = newArr;
    }

    public final List asList() {
        ObjectArrayListView list = self;
        if (list == null) {
            list = new ObjectArrayListView(1, this);
            self = list;
        }
        return list;
    }

    public final void clear() {
        int i = 0;
        while (i < size) {
            values[i] = null;
            ++i;
        }
        size = 0;
    }

    /**
     * last is size - 1, so an empty list returns false without reading values. Otherwise the scan
     * stops at the first ObjectsUtil.equal match.
     */
    public final boolean contains(Object element) {
        int last = size - 1;
        if (last >= 0) {
            for (int i = 0; !ObjectsUtil.equal(values[i], element); i++) {
                if (i == last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int indexOf(Object element) {
        int i = 0;
        while (i < size) {
            if (ObjectsUtil.equal(element, values[i])) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public final boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }

        removeAt(index);
        return true;
    }

    /**
     * Removing the last element skips the shift. In both cases the old last slot is nulled after
     * size drops.
     */
    public final Object removeAt(int index) {
        Object result = values[index];

        if (index != size - 1) {
            System.arraycopy(values, index + 1,
                    values, index,
                    size - (index + 1));
        }

        size--;
        values[size] = null;

        return result;
    }

    /**
     * Removes [startInclusive, endExclusive). For size 6 and range 1..3, the items at 3..5 move to
     * 1..3, newSize becomes 4, and slots 4 and 5 are nulled. An empty or reversed range changes
     * nothing.
     */
    public final void removeRange(int startInclusive, int endExclusive) {
        if (endExclusive > startInclusive) {
            if (endExclusive < size) {
                System.arraycopy(values, endExclusive, values, startInclusive, size - endExclusive);
            }

            int removed = endExclusive - startInclusive;
            int newSize = size - removed;

            int i = newSize;
            int stop = size - 1;

            if (i <= stop) {
                while (true) {
                    values[i] = null;
                    if (i == stop) {
                        break;
                    }
                    i = i + 1;
                }
            }

            size = newSize;
        }
    }

    /**
     * The given array becomes the storage and size starts at 0. A zero-length array works because
     * ensureCapacity then uses the requested size.
     */
    public ObjectArrayList(Object[] values) {
        this.values = values;
        this.size = 0;
    }
}
