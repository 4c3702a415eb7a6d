package unnamed;

/**
 * A damaged tar archive.
 */
public final class TarException extends Exception {
    /**
     * The message describes the damage; this type carries no cause.
     */
    public TarException(String message) {
        super(message);
    }
}
