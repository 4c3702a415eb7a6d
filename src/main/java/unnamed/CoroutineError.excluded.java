// CoroutineError's library members (Compose colour-space transfer functions and throw helpers whose
// exception classes are missing), kept out of the build.
package unnamed;

public final class CoroutineError implements DoubleTransform, Compared, ColorCurve {
    /**
     * Selects the curve in transfer: 0 is computed inline, 1 and 2 evaluate the forward table, and
     * 3 and every other value the inverse one.
     */
    public final int mode;

    public CoroutineError(int mode) {
        this.mode = mode;
    }

    /**
     * Builds the message from the fragment's string form directly followed by detail, with no
     * separator.
     */
    public static void throwFragmentError(Object fragment, Object detail) {
        throw new FragmentException("Fragment " + fragment + detail);
    }

    public static void throwNoSuchElement() {
        throw new UnexpectedStateException(0);
    }

    public static void throwNoSuchElementUnchecked() {
        throw new UnexpectedStateException(0);
    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled.
        return false;
    }

    @Override
    public double transfer(double value) {
        switch (mode) {
            case 0: {
                double magnitude;
                if (value < 0.0) {
                    magnitude = -value;
                } else {
                    magnitude = value;
                }
                // Strips the sign, applies the curve to the magnitude and restores the sign. For
                // example, -0.5 gives -pow(0.52607, 2.4) ≈ -0.214, while 0.02 lies on the linear
                // part and gives about 0.00155.
                return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                        : magnitude * 0.07739938080495357, value);
            }
            case 1: {
                float[] table = TransferCurves.table;
                return TransferCurves.evalSegmented(TransferCurves.forward, value);
            }
            case 2: {
                float[] table = TransferCurves.table;
                return TransferCurves.evalCurve(TransferCurves.forward, value);
            }
            case 3: {
                float[] table = TransferCurves.table;
                return TransferCurves.evalInverseCurve(TransferCurves.inverse, value);
            }
            // Covers mode 4 as well as any negative or larger mode.
            default: {
                float[] table = TransferCurves.table;
                return TransferCurves.evalInverseSegmented(TransferCurves.inverse, value);
            }
        }
    }

    @Override
    public float transform(float input) {
        // Identity: the input comes back unchanged.
        return input;
    }
}
