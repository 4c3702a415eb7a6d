/*
 * Scroll controller that forwards each scroll delta to a RowLayout callback and runs scroll blocks
 * through ContentPainter.runMutate. Progress is reported from the dragging flag alone. The
 * flinging and scrolling flags are separate state objects, and all three start false.
 */
package unnamed;

public final class ScrollDragState implements ScrollableController {
    public final RowLayout layout;
    public final NestedScrollHandler nestedScroll;
    public final MutableBool isDragging;
    public final MutatorLock mutatorMutex;
    public final MutableBool isFlinging;
    public final MutableBool isScrolling;

    public ScrollDragState(RowLayout onDelta) {
        this.layout = onDelta;
        this.nestedScroll = new NestedScrollHandler(this);
        this.mutatorMutex = new MutatorLock();
        Boolean initial = Boolean.FALSE;
        this.isDragging = States.mutableStateOf(initial);
        this.isFlinging = States.mutableStateOf(initial);
        this.isScrolling = States.mutableStateOf(initial);
    }

    @Override
    public final boolean isScrollInProgress() {
        return ((Boolean) isDragging.getValue()).booleanValue();
    }

    @Override
    public final Object scroll(InputSource mutatePriority, SuspendBlock block, ContinuationBase continuation) {
        Object result = ContentPainter.runMutate(new VaultLockCoroutine(this, mutatePriority, block, null, 4), continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other completed result
        // is reported as the unit value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    @Override
    public final float onValueChange(float f) {
        return ((Number) layout.place(Float.valueOf(f))).floatValue();
    }
}
