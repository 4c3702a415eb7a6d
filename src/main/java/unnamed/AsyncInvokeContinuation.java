/*
 * Continuation that stores the value it resumes with, sets a flag bit, and then calls the owner's
 * a method again, passing itself as the continuation.
 */
package unnamed;

public final class AsyncInvokeContinuation extends f60 {
    public Object result;
    public int labelBits;
    public final m32 owner;

    public AsyncInvokeContinuation(m32 owner, f60 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        // Setting Integer.MIN_VALUE turns on the top bit of labelBits and leaves the lower bits as
        // they were.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.a(null, 0.0f, this);
    }
}
