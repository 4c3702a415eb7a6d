/*
 * Copies a stored index and size into a SizeHolder when run, and calls onSizeChanged once if at
 * least one of the two values differed.
 */
package unnamed;

public final class SizeUpdater implements Runnable {
    public final SizeHolder owner;
    public final int newIndex;
    public final int newSize;

    public SizeUpdater(SizeHolder owner, int newIndex, int newSize) {
        this.owner = owner;
        this.newIndex = newIndex;
        this.newSize = newSize;
    }

    @Override
    public final void run() {
        SizeHolder sizeHolder = this.owner;
        int i = 0;
        if (sizeHolder.index != this.newIndex) {
            sizeHolder.index = this.newIndex;
            i = 1;
        }
        int size = sizeHolder.size;
        int i2 = this.newSize;
        if (size != i2) {
            sizeHolder.size = i2;
            i = 1;
        }
        // Both fields are written before the callback, so it sees the new index and size together;
        // if both were already equal, no call is made.
        if (i != 0) {
            sizeHolder.onSizeChanged();
        }
    }
}
