/*
 * A single iterator type that wraps either an ItemsHolder's item list or a MapNode tree, chosen by
 * constructor and recorded in kind. Kind 1 forwards to the list's iterator and rejects remove.
 * Kind 0 walks the node with a NodeIterator built from eight BranchCursor objects that each point
 * back to this iterator, and supports remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapOrListIterator implements Iterator, MappedMarker {
    public final int kind;

    public final Iterator delegate;

    public MapOrListIterator(ItemsHolder itemsHolder) {
        this.kind = 1;
        this.delegate = itemsHolder.items.iterator();
    }

    public MapOrListIterator(MapNode mapNode) {
        this.kind = 0;
        ChildCursor[] cursors = new ChildCursor[8];
        for (int i = 0; i < 8; i++) {
            cursors[i] = new BranchCursor(this);
        }
        this.delegate = new NodeIterator(mapNode, cursors);
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // Reads the NodeIterator's hasMore field rather than calling its hasNext.
                return ((NodeIterator) delegate).hasMore;
            default:
                return delegate.hasNext();
        } 
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return (Map.Entry) ((NodeIterator) delegate).next();
            default:
                return delegate.next();
        } 
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                ((NodeIterator) delegate).remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        } 
    }
}
