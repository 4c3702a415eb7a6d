/*
 * Continuation for LockScreenFlow.a: q records the incoming value in result, flags label, and
 * re-enters a with two nulls and this continuation.
 */
package unnamed;

public final class LockScreenContinuation extends f60 {
    public ActionCallback callback;
    public float offset;
    public StateHolder stateHolder;
    public Object result;
    public int label;
    public final LockScreenFlow lockScreenFlow;

    /**
     * The parent continuation goes to f60, and lockScreenFlow is the flow re-entered on every
     * resume.
     */
    public LockScreenContinuation(LockScreenFlow lockScreenFlow, f60 continuation) {
        this.lockScreenFlow = lockScreenFlow;
        super(continuation);
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.lockScreenFlow.a(null, null, this);
    }
}
