/*
 * Precomputes a table of a cubic Bezier easing curve sampled at evenly spaced x values. getEasing
 * interpolates that table linearly and returns both the value and the slope.
 */
package unnamed;

public abstract class EasingTable {
    /**
     * samples[k] is the curve's y at x = k/100, for k from 0 to 100; entry 100 is pinned to 1.
     */
    public static final float[] samples;

    // Builds the lookup tables by bisecting the curve parameter for each sample position.
    static {
        float[] values = new float[101];
        samples = values;
        float[] inverse = new float[101];
        // low is not reset between samples: the target x rises with i and x(t) rises with t, so
        // the previous sample's t stays a valid lower bound.
        float low = 0.0f;
        float inverseLow = 0.0f;
        // Index 100 is not solved here; it is set to 1.0 after the loop.
        for (int i = 0; i < 100; i++) {
            float target = ((float) i) / 100.0f;
            float high = 1.0f;
            float t;
            float oneMinusT;
            float weight;
            float cube;
            while (true) {
                t = ((high - low) / 2.0f) + low;
                oneMinusT = 1.0f - t;
                weight = t * 3.0f * oneMinusT;
                cube = t * t * t;
                // x(t) = 3(1-t)²t·0.175 + 3(1-t)t²·0.35 + t³, a Bezier x with control values 0.175
                // and 0.35; bisection stops once x is within 1e-5 of the target.
                float x = (((t * 0.35000002f) + (oneMinusT * 0.175f)) * weight) + cube;
                if (Math.abs(x - target) < 1.0E-5d) {
                    break;
                }
                if (x > target) {
                    high = t;
                    continue;
                }
                low = t;
            }
            // y at the found t uses control values 0.5 and 1.0: y(t) = 3(1-t)²t·0.5 + 3(1-t)t² +
            // t³.
            values[i] = (((oneMinusT * 0.5f) + t) * weight) + cube;
            float inverseHigh = 1.0f;
            float s;
            float oneMinusS;
            float inverseWeight;
            float inverseCube;
            while (true) {
                s = ((inverseHigh - inverseLow) / 2.0f) + inverseLow;
                oneMinusS = 1.0f - s;
                inverseWeight = s * 3.0f * oneMinusS;
                inverseCube = s * s * s;
                float y = (((oneMinusS * 0.5f) + s) * inverseWeight) + inverseCube;
                if (Math.abs(y - target) < 1.0E-5d) {
                    break;
                }
                if (y > target) {
                    inverseHigh = s;
                    continue;
                }
                inverseLow = s;
            }
            inverse[i] = (((s * 0.35000002f) + (oneMinusS * 0.175f)) * inverseWeight) + inverseCube;
        }
        inverse[100] = 1.0f;
        values[100] = 1.0f;
    }

    public static final EasingPoint getEasing(float fraction) {
        float value;
        float slope;
        float clamp = Checks.clamp(fraction, 0.0f, 1.0f);
        // Index of the sample at or below the clamped fraction, e.g. 0.257 gives 25.
        int i = (int) (100.0f * clamp);
        if (i < 100) {
            float start = ((float) i) / 100.0f;
            int next = i + 1;
            // The slope is the table difference over the 0.01 step; the value interpolates from
            // samples[i], e.g. at 0.257 the value is samples[25] + 0.007·slope.
            slope = (samples[next] - samples[i]) / ((((float) next) / 100.0f) - start);
            value = ((clamp - start) * slope) + samples[i];
        } else {
            slope = 0.0f;
            value = 1.0f;
        }
        return new EasingPoint(value, slope);
    }
}
