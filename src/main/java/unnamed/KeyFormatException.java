package unnamed;

/**
 * A security key operation that failed: a bad answer, no PIN set, or a status code.
 */
public final class KeyFormatException extends Exception {
    public final SecurityKeyErrorCode kind;
    public final Integer code;

    /**
     * Defaults to BAD_RESPONSE with no cause and a null code.
     */
    public KeyFormatException(String message) {
        this(message, null, SecurityKeyErrorCode.BAD_RESPONSE, null);
    }

    /**
     * code is boxed so that "no status code" (null) differs from 0.
     */
    public KeyFormatException(String message, Throwable cause, SecurityKeyErrorCode kind, Integer code) {
        super(message, cause);
        this.kind = kind;
        this.code = code;
    }
}
