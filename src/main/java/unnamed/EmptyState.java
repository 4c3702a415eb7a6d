/*
 * Models an incomplete state that carries no detail, only an active flag, which also picks the
 * "Active" or "New" label in its string form.
 */
package unnamed;

public final class EmptyState implements IncompleteState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final StateNodeList getDetail() {
        // This state never has a detail list, so callers must handle the null result.
        return null;
    }

    @Override
    public final String toString() {
        return StringUtil.appendStringAndClose(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
