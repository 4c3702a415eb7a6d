package unnamed;

/**
 * A recipient that could not be read, or GitHub keys that could not be fetched for user.
 */
public final class RecipientException extends Exception {
    public final RecipientProblem reason;
    public final String user;
    public final int status;

    // Mask bit 2 drops user, bit 4 drops status (0), bit 8 drops cause.
    public RecipientException(RecipientProblem reason, String user, int status, Throwable cause, int mask) {
        // The enum name becomes the exception message; bit 8 of mask keeps cause out of the chain.
        super(reason.name(), (mask & 8) != 0 ? null : cause);
        this.reason = reason;
        this.user = (mask & 2) != 0 ? null : user;
        this.status = (mask & 4) != 0 ? 0 : status;
    }
}
