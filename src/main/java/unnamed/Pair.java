/*
 * Immutable, serializable two-value tuple. Equality compares both components with
 * ObjectsUtil.equal, and toString prints "(first, second)".
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object a, Object b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another Pair can be equal, and since the class is final no subclass exists.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair other = (Pair) obj;
        return (ObjectsUtil.equal(first, other.first))
                && ObjectsUtil.equal(second, other.second);
    }

    @Override
    public final int hashCode() {
        int secondHash = 0;
        Object value = first;
        int firstHash = value == null ? 0 : value.hashCode();
        value = second;
        if (value != null) {
            secondHash = value.hashCode();
        }
        // Null components hash as 0. For example, hashes 2 and 5 give 31*2+5 = 67.
        return secondHash + 31 * firstHash;
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ")";
    }
}
