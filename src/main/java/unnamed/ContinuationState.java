/*
 * Continuation frame for an EventChannel suspend call. On resume it stores the result, sets the
 * top bit of label, and re-enters owner.handleResult with itself.
 */
package unnamed;

public final class ContinuationState extends Continuation {
    public Object value;
    public int label;
    public final EventChannel owner;

    public ContinuationState(EventChannel eventChannel, Continuation continuation) {
        super(continuation);
        this.owner = eventChannel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= 0x80000000;
        return this.owner.handleResult(this);
    }
}
