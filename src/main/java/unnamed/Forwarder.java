/*
 * Passes each received UI event straight to the assignable target callback.
 */
package unnamed;

public final class Forwarder extends ModifierNodeBase implements EventReceiverNode {
    public Callback2 target;

    @Override
    public final void onEvent(UiEvent event) {
        target.invoke(event);
    }
}
