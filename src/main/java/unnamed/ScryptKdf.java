package unnamed;

import org.bouncycastle.crypto.generators.SCrypt;

/**
 * scrypt with r = 8 and p = 1, giving a 32-byte key.
 */
public final class ScryptKdf {
    public static byte[] derive(int N, byte[] password, byte[] salt) {
        return SCrypt.generate(password, salt, N, 8, 1, 32);
    }
}
