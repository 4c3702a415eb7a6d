/*
 * Span array bound to an owner over range iterators, with all behaviour inherited from
 * SpanArrayBase.
 */
package unnamed;

public final class IndexedSpanArray extends SpanArrayBase {
    public IndexedSpanArray(SpanOwner owner, ArrayRangeIterator[] ranges) {
        super(owner, ranges);
    }
}
