package unnamed;

/**
 * Marks the very end of a node chain.
 */
public final class TailSentinel extends ModifierNode {
    /**
     * Tracks attachment state, set by onDetach and cleared by onAttach.
     */
    public boolean detached;

    @Override
    public final void onDetach() {
        detached = true;
    }

    @Override
    public final void onAttach() {
        detached = false;
    }

    @Override
    public final String toString() {
        return "<tail>";
    }
}
