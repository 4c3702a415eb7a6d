package unnamed;

/**
 * A biometric or device-credential prompt that failed. bioCode is the prompt's error code, or one
 * of the app's own negative codes (-1 no result, -10 biometrics changed, -11 unavailable).
 */
public final class BiometricException extends Exception {
    public final int bioCode;

    public BiometricException(String message, int bioCode) {
        super(message);
        // Only the message and bioCode are kept, with no cause attached.
        this.bioCode = bioCode;
    }
}
