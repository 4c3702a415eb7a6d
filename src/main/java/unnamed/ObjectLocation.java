/*
 * Immutable value that pairs a group number with an optional data offset and is compared and
 * hashed on both fields. Two instances with the same group, and offsets that are equal or both
 * null, therefore act as the same map key.
 */
package unnamed;

import java.util.Objects;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer dataOffset) {
        this.group = group;
        this.dataOffset = dataOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObjectLocation)) return false;
        var that = (ObjectLocation) other;
        if (!(this.group == that.group)) return false;
        if (!Objects.equals(this.dataOffset, that.dataOffset)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.group) * 31;
        // A null offset adds 0. For example, group 2 with offset 5 hashes to 2*31+5 = 67, and
        // group 2 with a null offset hashes to 62.
        result = result + (this.dataOffset == null ? 0 : Integer.hashCode(this.dataOffset));
        return result;
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
}
