/*
 * Window of a PersistentListBase defined by offset and a size fixed at construction; each index is
 * checked against the window and then shifted by offset. For example, SubList(list, 2, 8) has size
 * 6 and get(1) reads list.get(3). subList(1, 3) returns SubList(list, 3, 5) over the same list, so
 * windows never nest.
 */
package unnamed;

import java.util.List;

public final class SubList extends BaseList {

    public final PersistentListBase list;
    public final int offset;
    public final int size;

    public SubList(PersistentListBase source, int from, int to) {
        super(0);
        this.list = source;
        this.offset = from;
        ListChecks.checkRange(from, to, source.size());
        this.size = to - from;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        ListChecks.checkIndex(index, this.size);
        int offset = this.offset;
        return this.list.get(offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ListChecks.checkRange(fromIndex, toIndex, this.size);
        int offset = this.offset;
        return new SubList(this.list, fromIndex + offset, offset + toIndex);
    }
}
