/*
 * Pairs a BringIntoViewRequest with the CancellableContinuation waiting on it, and formats both in
 * toString.
 */
package unnamed;

public final class PendingRequest {
    public final BringIntoViewRequest bounds;
    public final CancellableContinuation continuation;

    public PendingRequest(BringIntoViewRequest bounds, CancellableContinuation continuation) {
        this.bounds = bounds;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        CancellableContinuation continuation = this.continuation;
        if (continuation.q0.o(ContextKeys.Y) == null) {
            int hashCode = hashCode();
            Arrangement.S(16);
            // The identity hash is written in base 16, so a hash of 255 prints as Request@ff(...).
            String num = Integer.toString(hashCode, 16);
            num.getClass();
            return "Request@" + num + "(currentBounds()=" + bounds.a() + ", continuation=" + continuation + ")";
        }
        Failures.m();
        return null;
    }
}
