/*
 * Lazy iterator with two modes that share one state field. In filtering mode (0) it pulls items
 * from a SourceIterator and keeps those whose predicate result equals sendWhen, holding one
 * matched item in nextValue. There, state -1 means not yet looked ahead, 1 means an item is held,
 * and 0 means the source is exhausted. In flattening mode (1) it maps each source item through
 * transformer and then iteratorFactory into an inner iterator and skips empty ones. There, state 0
 * means unknown, 1 means the current inner iterator has an item, and 2 means the source is
 * finished. hasNext looks ahead only when the state is unknown, and next resets the state so the
 * following call looks ahead again.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator, MappedMarker {

    // 0 filters the source sequence, 1 flattens it.
    public final int mode;

    public final ItemSequence sequence;

    public final Iterator iterator;

    // The next filtered item, or the current inner iterator when flattening.
    public Object nextValue;

    public int state;

    public SequenceIterator(FlatteningSequence flatteningSequence) {
        this.mode = 1;
        this.sequence = flatteningSequence;
        this.iterator = flatteningSequence.source.iterator();
    }

    public SequenceIterator(FilteringSequence filteringSequence) {
        this.mode = 0;
        this.sequence = filteringSequence;
        SourceSequence source = filteringSequence.source;
        this.iterator = new SourceIterator(source);
        this.state = -1;
    }

    /**
     * Pulls items until one's predicate result equals sendWhen. With the predicate "is even" and
     * sendWhen false, the source 2, 3 skips 2 and holds 3. If the source runs out, state 0 is set.
     */
    public void a() {
        FilteringSequence filteringSequence = (FilteringSequence) this.sequence;
        while (true) {
            Iterator it = this.iterator;
            if (it.hasNext()) {
                Object next = it.next();
                if (((Boolean) filteringSequence.predicate.invoke(next)).booleanValue() == filteringSequence.sendWhen) {
                    this.nextValue = next;
                    this.state = 1;
                    return;
                }
            } else {
                this.state = 0;
                return;
            }
        }
    }

    /**
     * Reuses the current inner iterator while it still has items. Otherwise it pulls source items
     * until one yields a non-empty inner iterator. Once the source is exhausted it sets state 2
     * and clears nextValue, so later calls return false without touching the source.
     */
    public boolean b() {
        Iterator it = (Iterator) this.nextValue;
        if (it != null && it.hasNext()) {
            this.state = 1;
            return true;
        }
        while (true) {
            Iterator sourceIterator = this.iterator;
            if (sourceIterator.hasNext()) {
                Object next = sourceIterator.next();
                FlatteningSequence flatteningSequence = (FlatteningSequence) this.sequence;
                // The source item is transformed first, and iteratorFactory then turns the
                // transformed value into the inner iterator.
                Iterator innerIterator = (Iterator) flatteningSequence.iteratorFactory.invoke(flatteningSequence.transformer.invoke(next));
                if (innerIterator.hasNext()) {
                    this.nextValue = innerIterator;
                    this.state = 1;
                    return true;
                }
            } else {
                this.state = 2;
                this.nextValue = null;
                return false;
            }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Looking ahead only from -1 keeps repeated hasNext calls from skipping matched
                // items.
                if (this.state == -1) {
                    a();
                }
                return this.state == 1;
            default:
                int i = this.state;
                if (i != 1) {
                    if (i != 2) {
                        return b();
                    }
                    return false;
                }
                return true;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    a();
                }
                if (this.state == 0) {
                    IndexCheckUtil.throwNoSuchElement();
                    return null;
                }
                Object value = this.nextValue;
                this.nextValue = null;
                // Clearing the held item and returning to -1 makes the next call fetch a fresh
                // match instead of returning this one twice.
                this.state = -1;
                return value;
            default:
                int i = this.state;
                // State 0 triggers a new lookahead through b, while state 1 means a ready inner
                // iterator exists. Setting state 0 afterwards makes the next call re-check whether
                // that inner iterator still has items.
                if (i == 2 || (i == 0 && !b())) {
                    IndexCheckUtil.throwNoSuchElement();
                    return null;
                }
                this.state = 0;
                Iterator it = (Iterator) this.nextValue;
                it.getClass();
                return it.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
