/*
 * Wraps a BigInteger as a NumericValue with kind code 1, taking equality and hashing from the
 * wrapped number.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerValue implements NumericValue {
    public final BigInteger value;

    @Override
    public final BigInteger getValue() {
        return this.value;
    }

    public BigIntegerValue(BigInteger bigInteger) {
        this.value = bigInteger;
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BigIntegerValue)) {
            return false;
        }
        BigIntegerValue other = (BigIntegerValue) o;
        // Only another BigIntegerValue can be equal, so a different NumericValue holding the same
        // number compares unequal.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
