/*
 * Continuation that, when resumed, stores the result, sets the top bit of label and calls
 * ScryptKdf.delay with zero, null and itself.
 */
package unnamed;

public final class SuspendCallContinuation extends Continuation {
    public ObjectRef sink;
    public Object input;
    public int label;

    public SuspendCallContinuation(ValueHolder valueHolder) {
        super(valueHolder);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= 0x80000000;
        return ScryptKdf.delay(0L, null, this);
    }
}
