/*
 * Wraps a Payload so that equality and hash code follow the payload's own. equals accepts only
 * other ValueWrapper instances.
 */
package unnamed;

public final class ValueWrapper
implements ValueHolder {
    public final Payload value;

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ValueWrapper)) return false;
        object = (ValueWrapper)object;
        object = ((ValueWrapper)object).value;
        return this.value.equals(object);
    }

    @Override
    public final int hashCode() {
        // Equal payloads give equal hashes times 31, which keeps hashCode consistent with equals.
        return this.value.hashCode() * 31;
    }

    public ValueWrapper(Payload payload) {
        this.value = payload;
    }
}
