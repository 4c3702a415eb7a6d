/*
 * Lists three vault states: not sealed, damaged, and wrong passphrase.
 */
package unnamed;

public enum VaultStatus {
    NOT_SEALED,
    DAMAGED,
    WRONG_PASSPHRASE;
}
