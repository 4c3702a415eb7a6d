/*
 * Immutable path step holding a vertical offset dy, which passes 3 to the Transformation
 * constructor. Equality and hashing depend only on dy.
 */
package unnamed;

/** Relative vertical line. */
public final class RelativeVerticalTo extends Transformation {
    public final float dy;

    public RelativeVerticalTo(float dy) {
        super(3);

        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RelativeVerticalTo)) return false;
        RelativeVerticalTo that = (RelativeVerticalTo) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(dy, that.dy) != 0) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(dy);
    }

    @Override
    public final String toString() {
        return StringUtil.finish(new StringBuilder("RelativeVerticalTo(dy="), dy, ')');
    }
}
