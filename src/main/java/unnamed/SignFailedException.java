package unnamed;

/**
 * A signature that could not be made, or failed its own check.
 */
public final class SignFailedException extends Exception {
    public SignFailedException(String message) {
        super(message);
    }
}
