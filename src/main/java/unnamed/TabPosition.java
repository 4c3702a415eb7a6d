/*
 * Value type describing a tab by its left edge, width and content width as floats. Equality checks
 * all three with Dimensions.equal, and hashCode folds them using the multiplier 31. toString also
 * reports the derived right edge.
 */
package unnamed;

public final class TabPosition {

    public final float left;
    public final float width;
    public final float contentWidth;

    public TabPosition(float left, float width, float contentWidth) {
        this.left = left;
        this.width = width;
        this.contentWidth = contentWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabPosition)) {
            return false;
        }
        TabPosition other = (TabPosition) obj;
        if (Dimensions.equal(left, other.left)
                && Dimensions.equal(width, other.width)
                && Dimensions.equal(contentWidth, other.contentWidth)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // left's hash is multiplied by 31 before width is mixed in, and contentWidth's hash is
        // added last without a multiplier.
        int result = Float.hashCode(left) * 31;
        result = HashCodes.mixFloat(width, result, 31);
        return Float.hashCode(contentWidth) + result;
    }

    @Override
    public final String toString() {
        String result = "TabPosition(left=" + Dimensions.format(left);
        // The right edge is left + width; for example, left 10 and width 40 give right 50.
        result += ", right=" + Dimensions.format(left + width);
        result += ", width=" + Dimensions.format(width);
        result += ", contentWidth=" + Dimensions.format(contentWidth) + ")";
        return result;
    }
}
