/*
 * StateEventListener that ignores every event.
 */
package unnamed;

public final class NoOpListener implements StateEventListener {
    @Override
    public final void onEvent(StateEvent event) {
    }
}
