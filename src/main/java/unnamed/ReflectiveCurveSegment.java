/*
 * Immutable value holding two points, (x1, y1) and (x2, y2). It provides value equality, a
 * matching hash and a ReflectiveCurveTo(...) text form.
 */
package unnamed;

public final class ReflectiveCurveSegment extends Transformation {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public ReflectiveCurveSegment(float x1, float y1, float x2, float y2) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, unlike ==.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReflectiveCurveSegment)) {
            return false;
        }
        ReflectiveCurveSegment other = (ReflectiveCurveSegment) obj;
        return Float.compare(this.x1, other.x1) == 0 && Float.compare(this.y1, other.y1) == 0 && Float.compare(this.x2, other.x2) == 0 && Float.compare(this.y2, other.y2) == 0;
    }

    /**
     * Folds the fields in the order x1, y1, x2, y2 with multiplier 31, so segments that are equal
     * under equals hash alike.
     */
    public final int hashCode() {
        return Float.hashCode(this.y2) + FloatStreams.mixHash(this.x2, FloatStreams.mixHash(this.y1, Float.hashCode(this.x1) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ReflectiveCurveTo(x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        return FloatStreams.appendAndClose(sb, this.y2, ')');
    }
}
