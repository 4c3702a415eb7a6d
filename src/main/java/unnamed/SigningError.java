package unnamed;

/**
 * Why an identity cannot sign. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum SigningError {
    X25519_CANNOT_SIGN,
    QUANTUM_SAFE_CANNOT_SIGN,
    DECRYPT_ONLY_KEY,
    SECURITY_KEY_NOT_HERE,
    KEY_DAMAGED;
}
