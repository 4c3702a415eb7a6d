package unnamed;

/**
 * A word list that cannot make a passphrase.
 */
public final class DicewareException extends Exception {
    /**
     * A checked exception, so callers must catch or declare it.
     */
    public DicewareException(String message) {
        super(message);
    }
}
