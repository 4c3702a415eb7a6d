/*
 * Job handler for a stored jw. When s is called, it asks the jw for a cause from the current job
 * and applies that cause.
 */
package unnamed;

public final class CancellableResumer extends ib1 {
    public final jw continuation;

    public CancellableResumer(jw cont) {
        this.continuation = cont;
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final void s(Throwable th) {
        mb1 job = q();
        jw cancellableContinuation = this.continuation;
        Throwable cause = cancellableContinuation.r(job);
        // If A() is false, or the zf0 held in p0 does not take the cause, the cause goes to l; p
        // then runs only while A() is still false.
        if (!cancellableContinuation.A() || !((zf0) cancellableContinuation.p0).q(cause)) {
            cancellableContinuation.l(cause);
            if (!cancellableContinuation.A()) {
                cancellableContinuation.p();
            }
        }
    }
}
