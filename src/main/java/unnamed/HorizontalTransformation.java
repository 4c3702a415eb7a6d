/*
 * Holds one horizontal offset and passes 3 to the parent constructor. Equality and hashing use
 * only that offset, and the text form is HorizontalTo(x=...).
 */
package unnamed;

public final class HorizontalTransformation extends Transformation {
    public final float offsetX;

    public HorizontalTransformation(float f) {
        super(3);
        this.offsetX = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalTransformation)) {
            return false;
        }
        HorizontalTransformation horizontalTransformation = (HorizontalTransformation) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.offsetX, horizontalTransformation.offsetX) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.offsetX);
    }

    public final String toString() {
        return StringUtil.appendWithEnd(new StringBuilder("HorizontalTo(x="), this.offsetX, ')');
    }
}
