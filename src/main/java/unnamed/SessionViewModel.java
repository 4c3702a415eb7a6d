/*
 * Keeps a session model and a snapshot state holder that starts at null with the default policy.
 * The constructor hands delegate a StateObserver built around a callback holding this object. Each
 * onEvent then stores the received key parameters in the holder.
 */
package unnamed;

public final class SessionViewModel extends NodeDelegator implements CompositionAware, StateChangeListener {

    public SessionModel model;
    public final SnapshotState stateHolder;

    public SessionViewModel(SessionModel savedState) {
        model = savedState;
        StatePolicy emptyStateSource = StatePolicy.DEFAULT;
        stateHolder = new SnapshotState(null, emptyStateSource);
        NodeCallback callback = new NodeCallback(5, this);
        FileSnapshot snapshot = SnapshotDefaults.DEFAULT;
        StateObserver observer = new StateObserver(null, null, callback);
        delegate(observer);
    }

    @Override
    public final void onEvent(KeyParams tmpState) {
        stateHolder.setValue(tmpState);
    }
}
