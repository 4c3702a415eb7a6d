/*
 * Forwards lifecycle events to a successor. While the successor runs, minimum holds the lower of
 * the stored state and the event's target state.
 */
package unnamed;

public final class MinimumTracker {
  public LifecycleState minimum;
  
  public EventObserver successor;
  
  public final void update(LifecycleSource owner, LifecycleEvent event) {
    LifecycleState candidate = event.targetState();
    LifecycleState current = this.minimum;
    this.minimum = candidate.compareTo(current) < 0 ? candidate : current;
    this.successor.onStateChanged(owner, event);
    // After forwarding, the minimum is overwritten with the event's own target state.
    this.minimum = candidate;
  }
}
