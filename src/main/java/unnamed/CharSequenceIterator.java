/*
 * Walks a CharSequence as a java.text.CharacterIterator over indices 0 up to, but not including,
 * endIndex, with position as the only mutable state. Every move goes through position, and a read
 * at endIndex yields (char) 65535, the CharacterIterator.DONE value, instead of touching the text.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final CharSequence text;
    public final int endIndex;
    public int position;

    /**
     * The int argument is the exclusive end of the iterated range, not a start; the cursor begins
     * at 0.
     */
    public CharSequenceIterator(int i, CharSequence charSequence) {
        this.text = charSequence;
        this.endIndex = i;
        this.position = 0;
    }

    @Override // java.text.CharacterIterator
    public final char current() {
        int index = this.position;
        if (index == this.endIndex) {
            return (char) 65535;
        }
        return this.text.charAt(index);
    }

    @Override // java.text.CharacterIterator
    public final char first() {
        this.position = 0;
        return current();
    }

    @Override // java.text.CharacterIterator
    public final int getBeginIndex() {
        return 0;
    }

    @Override // java.text.CharacterIterator
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override // java.text.CharacterIterator
    public final int getIndex() {
        return this.position;
    }

    /**
     * For an empty range position becomes 0 and DONE is returned; otherwise, with endIndex 3,
     * position becomes 2 and charAt(2) is returned.
     */
    @Override // java.text.CharacterIterator
    public final char last() {
        int end = this.endIndex;
        if (end == 0) {
            this.position = end;
            return (char) 65535;
        }
        int lastIndex = end - 1;
        this.position = lastIndex;
        return this.text.charAt(lastIndex);
    }

    @Override // java.text.CharacterIterator
    public final char next() {
        int index = this.position + 1;
        this.position = index;
        int end = this.endIndex;
        // Stepping past the last char clamps position to endIndex, so with endIndex 3, next() from
        // 2 moves to 3 and further calls stay at 3, each returning DONE.
        if (index >= end) {
            this.position = end;
            return (char) 65535;
        }
        return this.text.charAt(index);
    }

    @Override // java.text.CharacterIterator
    public final char previous() {
        int index = this.position;
        // At the start position stays at 0 rather than going negative.
        if (index <= 0) {
            return (char) 65535;
        }
        int previousIndex = index - 1;
        this.position = previousIndex;
        return this.text.charAt(previousIndex);
    }

    @Override // java.text.CharacterIterator
    public final char setIndex(int i) {
        // endIndex itself is accepted and leaves the cursor on DONE; only values outside
        // 0..endIndex are rejected.
        if (i > this.endIndex || i < 0) {
            Preconditions.fail("invalid position");
            return (char) 0;
        }
        this.position = i;
        return current();
    }

    @Override // java.text.CharacterIterator
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
}
