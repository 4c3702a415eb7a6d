package unnamed;

/**
 * Utility methods for runtime checks.
 */
public abstract class Preconditions {
    /**
     * Always throws IllegalArgumentException with the given message; it never returns normally.
     */
    public static final void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
