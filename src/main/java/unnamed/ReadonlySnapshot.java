/*
 * Read-only StateSnapshot reference-counted through nestCount, which starts at 1.
 * incrementNestCount adds a holder, and decrementNestCount calls release when the count reaches
 * zero. dispose drops one count and notifies under AppState.lock. recordWrite always throws.
 * takeNestedSnapshot registers this snapshot and returns a child sharing its id and invalid set.
 */
package unnamed;

public final class ReadonlySnapshot extends StateSnapshot {
    public int nestCount = 1;
    public final StateObserver invalid;

    public ReadonlySnapshot(long id, InvalidIdSet invalidSet, StateObserver invalid) {
        super(id, invalidSet);
        this.invalid = invalid;
    }

    @Override
    public final void dispose() {
        // The disposed flag keeps repeated dispose calls from lowering the count again.
        if (!disposed) {
            decrementNestCount();
            disposed = true;
            synchronized (AppState.lock) {
                notifyDisposed();
            }
        }
    }

    @Override
    public final StateObserver getInvalid() {
        return invalid;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final StateObserver getParent() {
        return null;
    }

    @Override
    public final void incrementNestCount() {
        nestCount++;
    }

    @Override
    public final void decrementNestCount() {
        int nc = nestCount - 1;
        nestCount = nc;
        if (nc == 0) {
            release();
        }
    }

    @Override
    public final void validateApply() {
    }

    @Override
    public final void recordWrite(TrackedState state) {
        ObjectPool pool = AppState.pool;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final StateSnapshot takeNestedSnapshot(StateObserver readObserver) {
        AppState.registerSnapshot(this);
        // The nested observer is built from the caller's read observer and this snapshot's invalid
        // observer.
        return new ChildReadonlySnapshot(id, invalidSet, AppState.createNested(readObserver, invalid, true), this);
    }
}
