/*
 * p70 over a fixed f70 context. On close, it looks up the fb1 stored under key l5.Y0 and calls
 * e(null) on it.
 */
package unnamed;

public final class ScopeCloser implements AutoCloseable, p70 {
    public final f70 context;

    public ScopeCloser(f70 context) {
        this.context = context;
    }

    @Override
    public final f70 j() {
        return this.context;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        l5 key = l5.Y0;
        fb1 job = (fb1) this.context.o(key);
        // If the context has no element under that key, close does nothing.
        if (job != null) {
            job.e(null);
        }
    }
}
