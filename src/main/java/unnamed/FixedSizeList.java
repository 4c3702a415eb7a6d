/*
 * An abstract list base that routes size() to getSize() and remove(int) to removeAt(), both
 * supplied by subclasses. Both routes are final, so they cannot be overridden.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class FixedSizeList extends AbstractList implements List, KMutableList {
    public FixedSizeList() {}

    public abstract int getSize();

    public abstract Object removeAt(int index);

    @Override
    public final Object remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    public FixedSizeList(int i) {}
}
