/*
 * Value object for a path segment with two points, (x1, y1) and (x2, y2), that passes 1 to
 * PathSegment. Equality, hash and text form all use the four coordinates in the same order.
 */
package unnamed;

public final class QuadTo extends PathSegment {
    public final float x1;

    public final float y1;

    public final float x2;

    public final float y2;

    public QuadTo(float x1, float y1, float x2, float y2) {
        super(1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true; 
        if (!(other instanceof QuadTo))
            return false; 
        QuadTo quadTo = (QuadTo) other;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f. This
        // matches Float.hashCode, so equal segments hash alike.
        if (Float.compare(this.x1, quadTo.x1) != 0)
            return false; 
        if (Float.compare(this.y1, quadTo.y1) != 0)
            return false; 
        if (Float.compare(this.x2, quadTo.x2) != 0)
            return false; 
        return Float.compare(this.y2, quadTo.y2) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from x1 times 31. StringUtil.mixHash then folds y1 and x2 into the
        // running value with 31, and y2's hash is added last without a multiply.
        int hash = Float.hashCode(this.x1) * 31;
        int hash1 = StringUtil.mixHash(this.y1, hash, 31);
        int hash2 = StringUtil.mixHash(this.x2, hash1, 31);
        return Float.hashCode(this.y2) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("QuadTo(x1=");
        stringBuilder.append(this.x1);
        stringBuilder.append(", y1=");
        stringBuilder.append(this.y1);
        stringBuilder.append(", x2=");
        stringBuilder.append(this.x2);
        stringBuilder.append(", y2=");
        return StringUtil.appendLastFloat(stringBuilder, this.y2, ')');
    }
}
