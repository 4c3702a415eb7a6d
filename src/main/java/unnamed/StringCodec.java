package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Hashes data with an SSH signature hash algorithm named as SSHSIG names it ("sha256", "sha512").
 */
public final class StringCodec {
    public static byte[] encode(String hashAlgorithm, byte[] data) {
        try {
            // The name becomes a JCA name, so "sha256" is looked up as "SHA-256".
            return MessageDigest.getInstance(hashAlgorithm.toUpperCase(Locale.ROOT).replace("SHA", "SHA-")).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // An unknown name is reported as an unchecked exception.
            throw new IllegalArgumentException("unsupported hash algorithm " + hashAlgorithm, e);
        }
    }
}
