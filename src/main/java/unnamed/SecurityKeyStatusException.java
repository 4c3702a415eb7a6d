package unnamed;

/**
 * A security key (CTAP) answer with a nonzero status byte.
 */
public final class SecurityKeyStatusException extends Exception {
    public final int code;

    public SecurityKeyStatusException(int code) {
        this.code = code;
    }
}
