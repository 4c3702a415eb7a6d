/*
 * Walks a trie of MapTrieNode objects depth first, keeping one ArrayRangeIterator per level in
 * nodes. Each level yields a node's entries up to end, then its position steps through the child
 * nodes stored after them. advance and advanceFrom descend into children until a level with unread
 * entries is found and set level to it. When a level runs out they climb back up, resetting
 * finished levels, and clear hasMore once level -1 is reached. next returns what the current level
 * yields and then advances.
 */
package unnamed;

import java.util.Iterator;

public abstract class TrieIterator implements Iterator, CollectionMarker {
    public final ArrayRangeIterator[] nodes;
    public int level;
    public boolean hasMore;

    public TrieIterator(MapTrieNode trieNode, ArrayRangeIterator[] arrayRangeIteratorArr) {
        this.nodes = arrayRangeIteratorArr;
        this.hasMore = true;
        ArrayRangeIterator arrayRangeIterator = arrayRangeIteratorArr[0];
        // end is twice dataMap's bit count with position 0, so entries fill buffer[0..end) and
        // children start at index end: dataMap 0b101 gives end 4.
        int outputOffset = Integer.bitCount(trieNode.dataMap) * 2;
        Object[] values = trieNode.buffer;
        arrayRangeIterator.setRange(outputOffset, 0, values);
        this.level = 0;
        advance();
    }

    public final void advance() {
        int i2 = this.level;
        ArrayRangeIterator arrayRangeIterator = this.nodes[i2];
        int outputOffset2 = arrayRangeIterator.position;
        // Entries remain at the current level, so nothing moves.
        if (outputOffset2 < arrayRangeIterator.end) {
            return;
        }
        while (true) {
            // Level -1 means the root level is also finished, so iteration ends.
            if (-1 >= i2) {
                this.hasMore = false;
                return;
            }
            int iAdvanceFrom = advanceFrom(i2);
            // If the child at the current slot led nowhere, position steps past it and the next
            // child slot is tried once.
            if (iAdvanceFrom == -1) {
                ArrayRangeIterator arrayRangeIterator2 = this.nodes[i2];
                int length = arrayRangeIterator2.items.length;
                int outputOffset22 = arrayRangeIterator2.position;
                if (outputOffset22 < length) {
                    arrayRangeIterator2.position = outputOffset22 + 1;
                    iAdvanceFrom = advanceFrom(i2);
                }
            }
            if (iAdvanceFrom != -1) {
                this.level = iAdvanceFrom;
                return;
            }
            // Before dropping a level, the parent's position steps past the child just finished,
            // so that child is not entered again.
            if (i2 > 0) {
                ArrayRangeIterator arrayRangeIterator3 = this.nodes[i2 - 1];
                int outputOffset23 = arrayRangeIterator3.position;
                arrayRangeIterator3.position = outputOffset23 + 1;
            }
            // The finished level is reset to the empty node's buffer so it holds no stale range.
            this.nodes[i2].setRange(0, 0, MapTrieNode.EMPTY.buffer);
            i2--;
        }
    }

    public final int advanceFrom(int i2) {
        ArrayRangeIterator arrayRangeIterator = this.nodes[i2];
        int outputOffset = arrayRangeIterator.position;
        if (outputOffset < arrayRangeIterator.end) {
            return i2;
        }
        int length = arrayRangeIterator.items.length;
        if (outputOffset >= length) {
            return -1;
        }
        Object obj = arrayRangeIterator.items[outputOffset];
        MapTrieNode trieNode = (MapTrieNode) obj;
        // At depth 6 the child's whole buffer counts as entries, so level 7 is never descended
        // from, and nodes needs at least eight slots.
        if (i2 == 6) {
            ArrayRangeIterator arrayRangeIterator2 = this.nodes[i2 + 1];
            int length2 = trieNode.buffer.length;
            Object[] objArr = trieNode.buffer;
            arrayRangeIterator2.setRange(length2, 0, objArr);
        } else {
            ArrayRangeIterator arrayRangeIterator3 = this.nodes[i2 + 1];
            int outputOffset2 = Integer.bitCount(trieNode.dataMap) * 2;
            Object[] values = trieNode.buffer;
            arrayRangeIterator3.setRange(outputOffset2, 0, values);
        }
        // Recurses into the new level, which either has entries, leads to further children, or
        // returns -1.
        return advanceFrom(i2 + 1);
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public Object next() {
        if (this.hasMore) {
            Object item = this.nodes[this.level].next();
            advance();
            return item;
        }
        // With hasMore false, next calls IndexCheckUtil.throwNoSuchElement instead of reading any
        // level.
        IndexCheckUtil.throwNoSuchElement();
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
