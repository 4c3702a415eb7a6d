/*
 * Holds the parameters of a colour appearance model's viewing conditions and builds one shared
 * DEFAULT instance in a static block from IdentityCardKt's white point, luminance and 3x3 matrix.
 * The static block derives a luminance-adaptation value fl, a degree d clamped to [0, 1],
 * per-channel gains rgbD and an achromatic response, then passes them to the constructor.
 * Instances only store values; nothing is computed after construction.
 */
package unnamed;

public final class CamViewingConditions {
    public final float achromaticResponse;
    public final float adaptingLuminance;
    public final float backgroundRatio;
    public final float chromaticInduction;
    public final float flRoot;
    public final float luminanceAdaptation;
    public final float nBb;
    public final float nCb;
    public final float surroundImpact;
    public final float[] rgbD;

    /**
     * Stores each argument as given; the rgbD array is kept by reference, so changing it later
     * changes this instance.
     */
    public CamViewingConditions(float adaptingLuminance, float achromaticResponse, float nBb, float nCb, float surroundImpact, float chromaticInduction, float[] rgbD, float luminanceAdaptation, float flRoot, float backgroundRatio) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nBb = nBb;
        this.nCb = nCb;
        this.surroundImpact = surroundImpact;
        this.chromaticInduction = chromaticInduction;
        this.rgbD = rgbD;
        this.luminanceAdaptation = luminanceAdaptation;
        this.flRoot = flRoot;
        this.backgroundRatio = backgroundRatio;
    }

    public static final CamViewingConditions DEFAULT;

    static {
        float[] whitePoint = IdentityCardKt.WHITE_POINT;
        float adaptingLuminance = (float) (IdentityCardKt.getLuminance() * 63.66197723675813 / (double) 100.0F);
        // k = 1 / (5 * L_A + 1);
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        // k^4
        float k4 = k * k * k * k;
        // fl blends the luminance linearly, with weight k^4, and the cube root of five times the
        // luminance, with weight 0.1(1 - k^4)^2. For a non-negative luminance, k lies in (0, 1],
        // so both weights stay non-negative.
        float fl = (k4 * adaptingLuminance) + (0.1F * (1.0F - k4) * (1.0F - k4) * (float) Math.cbrt(adaptingLuminance * 5.0));
        // n is the luminance relative to the white point's second component. It feeds z and nBb,
        // and as the first constructor argument it fills the adaptingLuminance field.
        float n = IdentityCardKt.getLuminance() / whitePoint[1];
        float z = 1.48F + (float) Math.sqrt(n);
        float nBb = 0.725F / (float) Math.pow(n, 0.2);
        // nCb is given exactly the same value as nBb.
        float nCb = nBb;
        float[][] matrix = IdentityCardKt.MATRIX;
        // rW, gW and bW are the white point passed through the matrix: each is the dot product of
        // one matrix row with the white point.
        float rW = matrix[0][0] * whitePoint[0] + (matrix[0][1] * whitePoint[1]) + (matrix[0][2] * whitePoint[2]);
        float gW = matrix[1][0] * whitePoint[0] + (matrix[1][1] * whitePoint[1]) + (matrix[1][2] * whitePoint[2]);
        float bW = matrix[2][0] * whitePoint[0] + (matrix[2][1] * whitePoint[1]) + (matrix[2][2] * whitePoint[2]);
        float f = 1.0F;
        // With f fixed at 1.0, d is 1 minus 0.2777778 times exp((-L - 42) / 92), where L is
        // adaptingLuminance.
        float d = f * (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / (float) 92) * 0.2777778F);
        double dValue = (double) d;
        // Clamps d into [0, 1]: a computed 1.2 becomes 1.0 and -0.1 becomes 0.0.
        d = dValue > (double) 1.0F ? 1.0F : (dValue < (double) 0.0F ? 0.0F : d);
        // Each gain mixes full adaptation (100 divided by the channel's white value) with none (1)
        // in proportion d: with d = 1 the gain is 100 / rW, and with d = 0 it is exactly 1.
        float rgbD0 = d * (100.0F / rW) + 1.0F - d;
        float rgbD1 = d * (100.0F / gW) + 1.0F - d;
        float rgbD2 = d * (100.0F / bW) + 1.0F - d;
        float[] rgbD = new float[]{rgbD0, rgbD1, rgbD2};
        // Each adapted channel is raised to 0.42. The array below then compresses each as 400x /
        // (x + 27.13), which approaches 400 as x grows.
        float rAF = (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42);
        float gAF = (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42);
        float bAF = (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42);
        float[] rAFArray = {400.0F * rAF / (rAF + 27.13F), 400.0F * gAF / (gAF + 27.13F), 400.0F * bAF / (bAF + 27.13F)};
        // The achromatic response weights the three compressed channels 2 : 1 : 0.05 and scales
        // the sum by nBb.
        float ac = (rAFArray[0] * 2.0F + rAFArray[1] + rAFArray[2] * 0.05F) * nBb;

        // Arguments follow the constructor order, not the local names: n goes into
        // adaptingLuminance, fl into luminanceAdaptation, fl^0.25 into flRoot and z into
        // backgroundRatio, while 0.69 and 1.0 fill surroundImpact and chromaticInduction.
        DEFAULT = new CamViewingConditions(
                n,
                ac,
                nBb,
                nCb,
                0.69F,
                1.0F,
                rgbD,
                fl,
                (float) Math.pow(fl, 0.25),
                z
        );
    }
}
