/*
 * Five steps in declaration order; ordinals run from 0 for SCAN to 4 for DONE.
 */
package unnamed;

public enum LockStep {
    SCAN,
    INPUT,
    PASSPHRASE,
    PREVIEW,
    DONE
}
