/*
 * Carries the number of PIN tries left. A count of 0 gives the blocked message, and any other
 * count, such as 2, gives "Wrong PIN, 2 tries left."
 */
package unnamed;

public final class YubiKeyPinException extends Exception {

    public final int triesLeft;

    public YubiKeyPinException(int triesLeft) {
        super(triesLeft == 0 ? "The YubiKey PIN is blocked." : "Wrong PIN, " + triesLeft + " tries left.");
        this.triesLeft = triesLeft;
    }
}
