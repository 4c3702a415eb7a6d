/*
 * When an error arrives, resumes the held continuation with that failure. clear drops both
 * references, so later errors do nothing.
 */
package unnamed;

public final class ResumeCallback extends BaseCallback {

    public CancellableContinuation continuation;

    public RowLayout rowLayout;

    @Override
    public final void clear() {
        this.rowLayout = null;
        this.continuation = null;
    }

    @Override
    public final void onError(Throwable th) {
        CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation != null) {
            cancellableContinuation.resumeWith(ResultKt.createFailure(th));
        }
    }
}
