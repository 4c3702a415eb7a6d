/*
 * Splits a character sequence around successive matches, yielding an IntRange for each stretch of
 * text between matches and one for the tail. hasNext and next call advance lazily. nextState
 * records the outcome: -1 means not computed yet, 1 means a range is waiting in data, and 0 means
 * exhausted. Matches come from MatcherInput.matchNext, which is called with the sequence and a
 * start index.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator implements Iterator, ReadOnlyMarker {
    public final int kind;
    public Object data;
    public int nextState;
    public final Object source;
    /**
     * nextIndex is where the next yielded range starts; nextSearchIndex is where the next match
     * search begins, or -1 once the tail range has been produced.
     */
    public int nextIndex;
    public int nextSearchIndex;

    public RegexMatchIterator(MatcherInput matcherInput) {
        this.kind = 0;
        this.source = matcherInput;
        this.nextState = -1;
        // Both indexes start at 0, after Checks.checkRange is given 0 and the input length.
        int start = Checks.checkRange(0, 0, ((CharSequence) matcherInput.input).length());
        this.nextIndex = start;
        this.nextSearchIndex = start;
    }

    public void advance() {
        MatcherInput matcherInput = (MatcherInput) this.source;
        CharSequence charSequence = (CharSequence) matcherInput.input;
        int searchIndex = this.nextSearchIndex;
        if (searchIndex < 0) {
            this.nextState = 0;
            this.data = null;
            return;
        }
        // A search start past the end, or no further match, yields the tail range from nextIndex
        // to the last character. It also sets -1 so that the following advance reports exhaustion.
        // Example with input "a,b" and one-character matches of ",": the first call matches at 1
        // and yields Checks.until(0, 1), and nextIndex becomes 2. The second call finds no match
        // and yields 2..2.
        if (searchIndex > charSequence.length()) {
            Object companion = IntRange.INSTANCE;
            this.data = new IntRange(this.nextIndex, charSequence.length() - 1, 1);
            this.nextSearchIndex = -1;
        } else {
            MatchResult match = (MatchResult) ((BiCallback) matcherInput.matchNext).invoke(charSequence, this.nextSearchIndex);
            if (match == null) {
                Object companion = IntRange.INSTANCE;
                this.data = new IntRange(this.nextIndex, charSequence.length() - 1, 1);
                this.nextSearchIndex = -1;
            } else {
                int matchIndex = ((Number) match.index).intValue();
                int matchLength = ((Number) match.length).intValue();
                this.data = Checks.until(this.nextIndex, matchIndex);
                this.nextIndex = matchIndex + matchLength;
                // an empty match moves the search one position further
                this.nextSearchIndex = this.nextIndex + (matchLength == 0 ? 1 : 0);
            }
        }
        this.nextState = 1;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.nextState == -1) {
                    advance();
                }
                return this.nextState == 1;
            default:
                throw null;
        }
    }

    @Override
    public final Object next() {
        IntRange intRange = null;
        switch (this.kind) {
            case 0:
                if (this.nextState == -1) {
                    advance();
                }
                // Reading clears data and resets nextState to -1, so the following call computes a
                // fresh range; when exhausted, IndexCheckUtil.throwNoSuchElement is called
                // instead.
                if (this.nextState != 0) {
                    intRange = (IntRange) this.data;
                    this.data = null;
                    this.nextState = -1;
                } else {
                    IndexCheckUtil.throwNoSuchElement();
                }
                return intRange;
            default:
                throw null;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Stores the match state as data, the given initial state, and the ScryptKdf as source;
     * hasNext and next only iterate for kind 0.
     */
    public RegexMatchIterator(MatchState matchState, int initialState, MatchOptions options, ScryptKdf scryptKdf) {
        this.kind = 1;
        this.data = matchState;
        this.nextState = initialState;
        this.source = scryptKdf;
        this.nextIndex = matchState.lastIndex;
    }
}
