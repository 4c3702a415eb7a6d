/*
 * Groups static helpers that only throw, each building its message by appending caller-supplied
 * values to a prefix, plus one unchecked cast to ContentCaptureSession. The checked IOException
 * path goes through sneakyThrow, so no method here declares throws.
 */
package unnamed;

import android.view.contentcapture.ContentCaptureSession;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

/**
 * Static helpers that always throw. The colour transfer functions that shared this class are in
 * CoroutineError.excluded.java.
 */
public final class CoroutineError {

    /**
     * Never returns. The IOException is caught at once and rethrown through sneakyThrow, which
     * propagates it unchanged even though the method declares no checked exception.
     */
    public static void throwIOException(String exceptionMessage) {
        try {
            throw new IOException(exceptionMessage);
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself; this outer throw only tells the compiler that the
            // method ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ends a when over every enum constant that found none; Kotlin throws the same exception.
     */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /** A when over a sealed type that found no branch (ShareActivity's share kinds). */
    public static void report() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Mutates the caller's builder by appending the index before using it as the message. For
     * example, a builder holding "index: " plus index 7 gives "index: 7".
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

    /**
     * A plain cast: null passes through as null, and any object that is not a
     * ContentCaptureSession throws ClassCastException.
     */
    public static ContentCaptureSession asContentCaptureSession(Object object) {
        return (ContentCaptureSession) object;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site and the cast is erased, so no check runs. The original
        // Throwable, checked or not, leaves this method unchanged.
        throw (T) thrown;
    }
}
