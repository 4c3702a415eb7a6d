/*
 * Shows a NodeMap as a collection in one of two modes chosen by kind: 0 treats elements as map
 * entries, and any other value treats them as keys. Size, membership and iteration read the held
 * map and its table on every call, so later changes to the map show through this view.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryView extends AbstractView {

    public final int kind;
    public final NodeMap map;

    public MapEntryView(NodeMap map, int kind) {
        super();
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final int a() {
        int k = kind;
        NodeMap m = map;
        switch (k) {
            case 0: {
                m.getClass();
                return m.size;
            }
            default:
                m.getClass();
                return m.size;
        }
    }

    @Override
    public final boolean contains(Object element) {
        int k = kind;
        NodeMap m = map;
        switch (k) {
            case 0: {
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) element;
                Object mapValue = m.get(e.getKey());
                if (mapValue != null) {
                    return mapValue.equals(e.getValue());
                }
                return e.getValue() == null && m.containsKey(e.getKey());
            }
            default:
                return m.containsKey(element);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0: {
                NodeTable tb = map.table;
                ArrayRangeIterator[] itrs = new ArrayRangeIterator[8];
                for (int i = 0; i < 8; i++) {
                    itrs[i] = new RangeCursor(0);
                }
                return new NodeIterator(tb, itrs);
            }
            default: {
                NodeTable tb = map.table;
                ArrayRangeIterator[] itrs = new ArrayRangeIterator[8];
                for (int i = 0; i < 8; i++) {
                    itrs[i] = new RangeCursor(1);
                }
                return new NodeIterator(tb, itrs);
            }
        }
    }
}
