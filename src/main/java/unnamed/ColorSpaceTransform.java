/*
 * Converts packed colors from one RGB color space to another. The constructor builds one 3x3
 * matrix mapping linear source RGB to linear target RGB. toXyz then linearizes each channel with
 * the source eotf, applies the matrix and re-encodes with the target oetf. It packs the result in
 * the target space and keeps the alpha unchanged.
 */
package unnamed;

public final class ColorSpaceTransform extends ColorTransformBase {

    public final float[] matrix;
    public final RgbColorSpace source;
    public final RgbColorSpace target;

    public ColorSpaceTransform(RgbColorSpace source, RgbColorSpace target) {
        super(target, source, target, null);
        this.source = source;
        this.target = target;
        float[] bradford = ColorConstants.BRADFORD.matrix;
        WhitePoint sourceWhitePoint = source.whitePoint;
        float[] sourceXyz = source.xyz;
        WhitePoint targetWhitePoint = target.whitePoint;
        float[] targetInverseXyz = target.inverseXyz;
        float[] result;
        // When the white points match, no adaptation is needed, so the matrix is the target's
        // inverse XYZ times the source's XYZ.
        if (ColorMath.sameWhitePoint(sourceWhitePoint, targetWhitePoint)) {
            result = ColorMath.multiply(targetInverseXyz, sourceXyz);
        } else {
            float[] sourceWhite = sourceWhitePoint.toXyz();
            float[] targetWhite = targetWhitePoint.toXyz();
            WhitePoint d50 = FileSelectors.D50;
            // Adapt both spaces to the D50 reference white before combining them.
            float[] adaptedSource = !ColorMath.sameWhitePoint(sourceWhitePoint, d50)
                    ? ColorMath.multiply(ColorMath.adapt(bradford, sourceWhite, new float[]{0.964212F, 1.0F, 0.825188F}), sourceXyz)
                    : sourceXyz;
            // The target side is adapted first and then inverted, because the combined matrix must
            // map from the shared white back into target RGB.
            float[] adaptedTarget = !ColorMath.sameWhitePoint(targetWhitePoint, d50)
                    ? ColorMath.invert(ColorMath.multiply(ColorMath.adapt(bradford, targetWhite, new float[]{0.964212F, 1.0F, 0.825188F}), target.xyz))
                    : targetInverseXyz;
            result = ColorMath.multiply(adaptedTarget, adaptedSource);
        }
        matrix = result;
    }

    @Override
    public final long toXyz(long color) {
        float red = DensityValue.red(color);
        float green = DensityValue.green(color);
        float blue = DensityValue.blue(color);
        float alpha = DensityValue.alpha(color);
        TransferFunction eotf = source.eotf;
        float linearRed = (float) eotf.invoke(red);
        float linearGreen = (float) eotf.invoke(green);
        float linearBlue = (float) eotf.invoke(blue);
        // The matrix is read column-major: m[0], m[3] and m[6] weight red, green and blue for the
        // first output channel.
        float[] m = matrix;
        float x = m[0] * linearRed + m[3] * linearGreen + m[6] * linearBlue;
        float y = m[1] * linearRed + m[4] * linearGreen + m[7] * linearBlue;
        float z = m[2] * linearRed + m[5] * linearGreen + m[8] * linearBlue;
        RgbColorSpace destination = target;
        float encodedX = (float) destination.oetf.invoke(x);
        TransferFunction oetf = destination.oetf;
        return PersistentOrderedSetKt.packColor(encodedX, (float) oetf.invoke(y), (float) oetf.invoke(z), alpha, destination);
    }
}
