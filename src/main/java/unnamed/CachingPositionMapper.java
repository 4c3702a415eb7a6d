package unnamed;

/**
 * Decorator around {@link ck3} that caches the last result.
 * When called repeatedly with the same arguments, returns the
 * cached position instead of computing it again.
 */
public final class CachingPositionMapper implements LongMeasurer {
    public final ck3 delegate;
    public v91 lastStart;
    public hf1 lastSource;
    public v91 lastEnd;
    public n91 cachedResult;

    public CachingPositionMapper(ck3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long measure(Bounds region, long fromOffset, hf1 direction, long toOffset) {
        n91 cached = this.cachedResult;
        if (cached != null) {
            v91 lastStart = this.lastStart;
            boolean match = lastStart == null ? false : v91.a(lastStart.a, fromOffset);
            if (match && this.lastSource == direction) {
                v91 lastEnd = this.lastEnd;
                boolean endMatches = lastEnd != null ? v91.a(lastEnd.a, toOffset) : false;
                if (endMatches) {
                    return cached.a;
                }
            }
        }
        long n = this.delegate.n(region, fromOffset, direction, toOffset);
        this.lastStart = new v91(fromOffset);
        this.lastSource = direction;
        this.lastEnd = new v91(toOffset);
        this.cachedResult = new n91(n);
        return n;
    }
}
