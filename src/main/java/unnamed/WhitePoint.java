package unnamed;

/**
 * Class representing the white point in a color space.
 *
 * @property chromaticityX The x coordinate inside the diagram of visually perceived colors
 * @property chromaticityY The y coordinate inside the diagram of visually perceived colors.
 */
public final class WhitePoint {
    public final float chromaticityX;

    public final float chromaticityY;

    public WhitePoint(float chromaticityX, float chromaticityY) {
        this.chromaticityX = chromaticityX;
        this.chromaticityY = chromaticityY;
    }

    // XYZ values of this white point, with Y normalized to 1
    public final float[] toXyz() {
        float f = this.chromaticityX;
        float f2 = this.chromaticityY;
        // Gives X = x/y, Y = 1, Z = (1 - x - y)/y. For example, x=0.3127 and y=0.3290 give about
        // 0.9505, 1, 1.0891. A y of zero yields infinite or NaN components.
        return new float[]{f / f2, 1.0f, ((1.0f - f) - f2) / f2};
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WhitePoint)) {
            return false;
        }
        WhitePoint whitePoint = (WhitePoint) other;
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Float.hashCode.
        return Float.compare(this.chromaticityX, whitePoint.chromaticityX) == 0 && Float.compare(this.chromaticityY, whitePoint.chromaticityY) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.chromaticityY) + (Float.hashCode(this.chromaticityX) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WhitePoint(x=");
        sb.append(this.chromaticityX);
        sb.append(", y=");
        return sb.append(this.chromaticityY).append(')').toString();
    }
}
