/*
 * Checked exception with a fixed message for a failed passphrase decryption.
 */
package unnamed;

public final class DecryptionException extends Exception {
    public DecryptionException() {
        super("Wrong passphrase, or this file isn't passphrase-encrypted.");
    }
}
