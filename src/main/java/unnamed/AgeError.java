package unnamed;

/**
 * Why an age encryption or decryption failed. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum AgeError {
    /**
     * Add new values only at the end; inserting or reordering shifts the ordinals.
     */
    NO_RECIPIENTS,
    PASSPHRASE_WITH_RECIPIENTS,
    ENCRYPT_FAILED,
    DECRYPT_FAILED,
    ARMOR_UNREADABLE;
}
