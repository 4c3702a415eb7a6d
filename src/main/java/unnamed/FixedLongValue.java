/*
 * A LongProvider that returns, on every call, the long supplied at construction.
 */
package unnamed;

public final class FixedLongValue implements LongProvider {
    public final long value;

    public FixedLongValue(long value) {
        this.value = value;
    }

    @Override
    public final long getLongValue() {
        return this.value;
    }
}
