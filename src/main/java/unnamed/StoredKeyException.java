package unnamed;

/**
 * A stored identity or recipient whose key no longer parses as its type.
 */
public final class StoredKeyException extends Exception {
    /**
     * The message becomes the exception's detail message unchanged.
     */
    public StoredKeyException(String message) {
        super(message);
    }
}
