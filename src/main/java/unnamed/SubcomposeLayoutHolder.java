/*
 * Holds a Comparer, an externally attached LayoutState, and three StateWriterLambda instances,
 * each bound to this holder with kinds 2, 0 and 1. requireLayoutState returns the attached state,
 * or reports through GraphicsUtils.failWithMessage that none is attached.
 */
package unnamed;

public final class SubcomposeLayoutHolder {
    public final Comparer state;
    public LayoutState attachedState;
    public final StateWriterLambda measureSlot;
    public final StateWriterLambda activeSlot;
    public final StateWriterLambda reusableSlot;

    public SubcomposeLayoutHolder(Comparer state) {
        this.state = state;
        this.measureSlot = new StateWriterLambda(this, 2);
        this.activeSlot = new StateWriterLambda(this, 0);
        this.reusableSlot = new StateWriterLambda(this, 1);
    }

    public final LayoutState requireLayoutState() {
        LayoutState layoutState = this.attachedState;
        if (layoutState != null) {
            return layoutState;
        }
        GraphicsUtils.failWithMessage("SubcomposeLayoutState is not attached to SubcomposeLayout");
        return null;
    }
}
