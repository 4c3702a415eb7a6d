package unnamed;

import com.velnovia.app.vault.StoredIdentityType;

/**
 * An identity of a signing-only type (security key) used where a key must decrypt.
 */
public final class SigningOnlyKeyException extends Exception {
    public SigningOnlyKeyException(StoredIdentityType type) {
        super(String.valueOf(type));
    }
}
