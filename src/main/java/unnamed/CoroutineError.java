package unnamed;

import android.view.contentcapture.ContentCaptureSession;

import java.io.IOException;

/**
 * Static helpers that always throw, plus colour transfer functions selected by mode.
 */
public final class CoroutineError implements DoubleTransform, Compared, ColorCurve {
    public final int mode;

    public CoroutineError(int mode) {
        this.mode = mode;
    }

    /**
     * The checked IOException escapes through sneakyThrow without a throws clause. Callers can
     * catch it only as Exception or Throwable, not as IOException by name.
     */
    public static void throwIOException(String exceptionMessage) {
        try {
            throw new IOException(exceptionMessage);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwFragmentError(Object fragment, Object detail) {
        throw new FragmentException("Fragment " + fragment + detail);
    }

    public static void throwNoSuchElement() {
        throw new UnexpectedStateException(0);
    }

    public static void throwNoSuchElementUnchecked() {
        throw new UnexpectedStateException(0);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Appends the index to the caller's builder, so that builder has changed by the time the
     * exception is thrown.
     */
    public static void throwIndexOutOfBoundsWithIndex(StringBuilder stringBuilder, int index) {
        stringBuilder.append(index);
        throw new IndexOutOfBoundsException(stringBuilder.toString());
    }

    public static void throwIllegalState(Object value, Object detail, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append(detail).toString());
    }

    public static void throwIllegalStateMessage(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString().toString());
    }

    public static void throwIllegalStateWithValue(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentWithIndex(String prefix, int index) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(index).toString());
    }

    public static void throwIllegalArgumentWithValues(String prefix, Object first, Object second, Object third, Object fourth, Object fifth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).toString());
    }

    public static ContentCaptureSession asContentCaptureSession(Object object) {
        return (ContentCaptureSession) object;
    }

    /**
     * Always false, for every mode.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public double transfer(double value) {
        // Mode 4 and above take the default branch.
        switch (mode) {
            case 0: {
                double magnitude;
                // sRGB decoding: 0.9478… is 1/1.055 and 0.0773… is 1/12.92. copySign restores the
                // sign, so 0.5 gives about 0.214 and -0.5 about -0.214.
                if (value < 0.0) {
                    magnitude = -value;
                } else {
                    magnitude = value;
                }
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
            default: {
                float[] table = TransferCurves.table;
                return TransferCurves.evalInverseSegmented(TransferCurves.inverse, value);
            }
        }
    }

    @Override
    public float transform(float input) {
        return input;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
