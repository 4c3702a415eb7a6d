/*
 * Places a child along a vertical span by bias, where -1 is the top, 0 the centre and 1 the
 * bottom.
 */
package unnamed;

public final class VerticalAlignment {
    public final float bias;

    public VerticalAlignment(float bias) {
        this.bias = bias;
    }

    public final int calculateOffset(int size, int fullSpan) {
        // With size 20 and fullSpan 100, the free space is 40 either side. A bias of -1 gives 0, a
        // bias of 0 gives 40, and a bias of 1 gives 80.
        return Math.round((1.0f + this.bias) * ((fullSpan - size) / 2.0f));
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerticalAlignment)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.bias, ((VerticalAlignment) other).bias) == 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Vertical(bias=").append(this.bias).append(')').toString();
    }
}
