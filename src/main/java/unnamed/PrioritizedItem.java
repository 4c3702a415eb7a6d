/*
 * Adds a fixed integer priority to a ContinuationFrame. toString uses the superclass text once
 * result is non-null and otherwise renders the frame through ContinuationRenderer.
 */
package unnamed;

public abstract class PrioritizedItem extends ContinuationFrame implements HasPriority {
    public final int priority;

    public PrioritizedItem(int i, ValueHolder valueHolder) {
        super(valueHolder);
        this.priority = i;
    }

    @Override // unnamed.HasPriority
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final String toString() {
        if (this.result != null) {
            return super.toString();
        }
        ContinuationStrings.INSTANCE.getClass();
        return ContinuationRenderer.render(this);
    }
}
