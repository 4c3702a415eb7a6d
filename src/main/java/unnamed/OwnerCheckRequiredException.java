package unnamed;

/**
 * The device owner has to confirm with the screen lock first.
 */
public final class OwnerCheckRequiredException extends Exception {
    /**
     * Carries no message or cause; the type alone tells the caller what is needed.
     */
    public OwnerCheckRequiredException() {
    }
}
