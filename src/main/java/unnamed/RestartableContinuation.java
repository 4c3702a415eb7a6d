package unnamed;

/**
 * Continuation that stores the resumed result and re-enters {@code po.i0}.
 */
public final class RestartableContinuation extends f60 {

    public final po owner;

    /** State label for resumption. */
    public int resumeLabel;

    /** Saved result to inject on restart. */
    public Object pendingResult;
    public long pendingOffset;

    public RestartableContinuation(po owner, f60 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * The sign bit on the label marks this as a resumed call, so i0 continues from the saved state
     * instead of starting over.
     */
    @Override
    public final Object q(Object result) {
        this.pendingResult = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.i0(0L, 0L, this);
    }
}
