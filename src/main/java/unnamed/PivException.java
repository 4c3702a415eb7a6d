package unnamed;

/**
 * A YubiKey PIV operation that failed; code is the card's status word where one applies.
 */
public final class PivException extends Exception {
    /**
     * This is 0 when no status word applies, and also when mask bit 2 is set.
     */
    public final int code;
    public final PivProblem reason;
    public final Long expectedSerial;
    public final Long actualSerial;

    // Mask bit 2 drops code (0), bit 4 drops reason (BAD_ANSWER), bits 8 and 16 drop the serials.
    public PivException(String message, int code, PivProblem reason, Long expectedSerial, Long actualSerial, int mask) {
        super(message);
        // Example: mask 6 sets code to 0 and reason to BAD_ANSWER, and keeps both serials.
        this.code = (mask & 2) != 0 ? 0 : code;
        this.reason = (mask & 4) != 0 ? PivProblem.BAD_ANSWER : reason;
        this.expectedSerial = (mask & 8) != 0 ? null : expectedSerial;
        this.actualSerial = (mask & 16) != 0 ? null : actualSerial;
    }
}
