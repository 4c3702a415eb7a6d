package unnamed;

/**
 * An age header that was rejected.
 */
public final class HeaderException extends Exception {
    public final HeaderError kind;

    /**
     * The kind is set separately and is never derived from the message text.
     */
    public HeaderException(String message, HeaderError kind) {
        super(message);
        this.kind = kind;
    }
}
