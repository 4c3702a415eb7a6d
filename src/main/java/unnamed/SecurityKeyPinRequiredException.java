package unnamed;

/**
 * The security key needs its PIN for this operation.
 */
public final class SecurityKeyPinRequiredException extends Exception {
    public SecurityKeyPinRequiredException() {
    }
}
