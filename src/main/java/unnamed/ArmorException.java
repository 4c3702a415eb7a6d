package unnamed;

/**
 * ASCII armor that does not follow the age armor rules.
 */
public final class ArmorException extends Exception {
    /**
     * Thrown by the armor decoder; ArmorInputStream wraps it in an IOException.
     */
    public ArmorException(String message) {
        super(message);
    }
}
