/*
 * A task that, on each run, flushes the owner's writer at a fixed index and offset. Any
 * IOException goes to the owner's reportError with codes 2 and 2 instead of propagating.
 */
package unnamed;

import java.io.IOException;

public final class FlushTask
extends Task {
    public final FileOwner owner;
    public final int index;
    public final long offset;

    public FlushTask(String name, FileOwner fileOwner, int index, long offset) {
        this.owner = fileOwner;
        this.index = index;
        this.offset = offset;
        super(name, true);
    }

    @Override
    public final long runOnce() {
        FileOwner fileOwner = this.owner;
        try {
            fileOwner.writer.flushAt(this.index, this.offset);
        } catch (IOException e) {
            fileOwner.reportError(2, 2, e);
        }
        // Returned whether the flush succeeded or failed.
        return -1L;
    }
}
