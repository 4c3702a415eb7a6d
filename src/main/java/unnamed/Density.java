/*
 * Converts between px, dp and sp from a density and font scale that the implementer supplies. px
 * and dp differ by the density factor. sp values arrive as packed longs that must carry the Sp
 * unit type. For font scales of 1.03 and above, a nonlinear FontScaleCurve from FontScaleTables is
 * used when one exists; otherwise the code multiplies or divides by the font scale. Sizes are two
 * floats packed in a long, and one sentinel value passes through unchanged.
 */
package unnamed;

public interface Density {
    float getDensity();

    float getFontScale();

    default int roundToDp(long value) {
        return Math.round(this.toDp(value));
    }

    /**
     * Returns the sp amount scaled by font scale or curve, still before density; toDp multiplies
     * it by density.
     */
    default float toPx(long value) {
        // 4294967296L is the Sp unit type
        if (!UnitTypes.same(PackedTextUnit.type(value), 4294967296L)) {
            CheckHelper.fail("Only Sp can convert to Px");
        }

        float[] scales = FontScaleTables.scales;
        // Below 1.03 scaling is linear: 14 sp at scale 1.0 gives 14.
        if (this.getFontScale() >= 1.03F) {
            FontScaleCurve curve = FontScaleTables.forScale(this.getFontScale());
            if (curve == null) {
                return this.getFontScale() * PackedTextUnit.value(value);
            }
            return curve.toDp(PackedTextUnit.value(value));
        }
        return this.getFontScale() * PackedTextUnit.value(value);
    }

    default int roundToPx(float value) {
        float vpx = this.dpToPx(value);
        // Both infinities map to Integer.MAX_VALUE.
        return Float.isInfinite(vpx) ? Integer.MAX_VALUE : Math.round(vpx);
    }

    default long toPxSize(long size) {
        // two packed NaN floats mark an unspecified size
        if (size != 9205357640488583168L) {
            float x = this.dpToPx(DpPairs.first(size));
            float y = this.dpToPx(DpPairs.second(size));
            // x fills the high 32 bits and y the low 32; the mask stops a negative y's sign bits
            // from overwriting x.
            return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        }
        return 9205357640488583168L;
    }

    /**
     * The result is in px: 10 sp at font scale 1.0 and density 2.0 becomes 10 from toPx, then 20.
     */
    default float toDp(long value) {
        if (!UnitTypes.same(PackedTextUnit.type(value), 4294967296L)) {
            CheckHelper.fail("Only Sp can convert to Px");
        }

        return this.dpToPx(this.toPx(value));
    }

    default long dpToSp(float value) {
        // Divides by density first, then applies the inverse font scaling in pxToSp.
        return this.pxToSp(this.pxToDp(value));
    }

    default long pxToSp(float value) {
        float[] scales = FontScaleTables.scales;
        if (this.getFontScale() >= 1.03F) {
            FontScaleCurve curve = FontScaleTables.forScale(this.getFontScale());
            // Inverse of toPx: the curve's fromDp when a curve exists, else division by the font
            // scale, repacked with the Sp type.
            return TextUnits.pack(curve != null ? curve.fromDp(value) : value / this.getFontScale(), 4294967296L);
        }
        return TextUnits.pack(value / this.getFontScale(), 4294967296L);
    }

    default float intPxToDp(int value) {
        return (float) value / this.getDensity();
    }

    default long toDpSize(long size) {
        // Splits the high and low 32 bits into floats, divides each by density and repacks them.
        return size != 9205357640488583168L ? FloatPairs.pack(this.pxToDp(Float.intBitsToFloat((int) (size >> 32))), this.pxToDp(Float.intBitsToFloat((int) (size & 0xFFFFFFFFL)))) : 9205357640488583168L;
    }

    default float dpToPx(float value) {
        return this.getDensity() * value;
    }

    default float pxToDp(float value) {
        return value / this.getDensity();
    }
}
