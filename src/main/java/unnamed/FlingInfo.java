/*
 * Immutable value holding a fling's starting velocity, distance and duration, with value-based
 * equals, hashCode and toString.
 */
package unnamed;

public final class FlingInfo {
    public final float initialVelocity;

    public final float distance;

    public final long duration;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlingInfo)) {
            return false;
        }
        FlingInfo that = (FlingInfo) other;
        // Float.compare treats NaN as equal to itself and 0.0F as different from -0.0F, unlike ==;
        // Float.hashCode follows the same bit-based rule, so the two stay consistent.
        if (Float.compare(initialVelocity, that.initialVelocity) != 0) {
            return false;
        }
        if (Float.compare(distance, that.distance) != 0) {
            return false;
        }
        return duration == that.duration;
    }

    @Override
    public final int hashCode() {
        // Folds the three fields in declaration order with multiplier 31.
        int result = Float.hashCode(initialVelocity) * 31;
        result = (Float.hashCode(distance) + result) * 31;
        return Long.hashCode(duration) + result;
    }

    @Override
    public final String toString() {
        return "FlingInfo(initialVelocity=" + initialVelocity + ", distance=" + distance + ", duration=" + duration + ")";
    }

}
