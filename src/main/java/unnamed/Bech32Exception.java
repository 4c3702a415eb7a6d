package unnamed;

/**
 * A bech32 string that does not decode.
 */
public final class Bech32Exception extends Exception {
    public Bech32Exception(String message) {
        // Only the message is kept; there is no cause.
        super(message);
    }
}
