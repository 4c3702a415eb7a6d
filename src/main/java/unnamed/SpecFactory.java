/*
 * Adapts a SpecSource to ContentFactory. Each createPolicy call asks the source for a new spec for
 * the given writer and wraps it in a SpecPolicy.
 */
package unnamed;

public final class SpecFactory implements ContentFactory {
    public final SpecSource delegate;

    public SpecFactory(SpecSource source) {
        this.delegate = source;
    }

    @Override
    public final PolicyResult createPolicy(ValueConverter writer) {
        return new SpecPolicy(this.delegate.create(writer));
    }

    public final boolean equals(Object obj) {
        return (obj instanceof SpecFactory) && ((SpecFactory) obj).delegate.equals(this.delegate);
    }

    /**
     * Only the delegate varies here, since the Restart mode and 0L terms are constants. This
     * matches equals, which compares delegates alone.
     */
    public final int hashCode() {
        int hashCode = ContentMode.Restart.hashCode();
        return Long.hashCode(0L) + ((hashCode + (this.delegate.hashCode() * 31)) * 31);
    }
}
