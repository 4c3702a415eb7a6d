/*
 * Unwraps a file key from an "scrypt" stanza by deriving a key from the passphrase with scrypt and
 * decrypting the stanza body. A stanza is accepted only if it has exactly two arguments, a salt
 * that decodes to 16 bytes, a canonical decimal work factor from 1 to 22, and a 32-byte body.
 * Every failed check and any decryption exception returns null instead of throwing.
 */
package unnamed;

import java.util.List;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.bouncycastle.crypto.generators.SCrypt;

public final class ScryptIdentity implements Identity {
    public final String passphrase;

    public ScryptIdentity(String passphrase) {
        passphrase.getClass();
        this.passphrase = passphrase;
    }

    @Override
    public final byte[] unwrap(Stanza stanza) {
        stanza.getClass();
        byte[] body = stanza.body;
        List<String> args = stanza.args;
        if (!java.util.Objects.equals(stanza.type, "scrypt") || args.size() != 2) {
            return null;
        }
        byte[] salt;
        try {
            String encodedSalt = args.get(0);
            salt = StanzaCodec.stanzaBodyBytes(encodedSalt);
        } catch (Exception unused) {
            return null;
        }
        if (salt.length != 16) {
            return null;
        }
        String workFactorText = args.get(1);
        if (workFactorText.length() == 0) {
            return null;
        }
        // The work factor must be plain decimal digits without a leading zero.
        for (int i = 0; i < workFactorText.length(); i++) {
            char charAt = workFactorText.charAt(i);
            // ':' is the character right after '9', so this rejects anything outside '0' to '9';
            // for example, "1a" and "-5" both return null.
            if ('0' > charAt || charAt >= ':') {
                return null;
            }
        }
        // "018" is rejected. A lone "0" passes here but fails the range check below.
        if (workFactorText.length() > 1 && workFactorText.charAt(0) == '0') {
            return null;
        }
        // toIntOrNull returns null on overflow, so a work factor such as "99999999999" ends in the
        // final return null.
        Integer workFactor = StringsKt.toIntOrNull(workFactorText);
        if (workFactor != null) {
            int logN = workFactor.intValue();
            if (logN >= 1 && logN <= 22 && body.length == 32) {
                byte[] label = "age-encryption.org/v1/scrypt".getBytes(Charsets.UTF_8);
                label.getClass();
                // The scrypt salt is the label bytes followed by the 16 decoded salt bytes.
                byte[] scryptSalt = ByteArrays.concat(label, salt);
                byte[] password = this.passphrase.getBytes(Charsets.UTF_8);
                password.getClass();
                // N is 2 raised to logN, so logN 18 gives N = 262144. The other parameters are r =
                // 8 and p = 1, and the output is a 32-byte wrap key.
                byte[] wrapKey = SCrypt.generate(password, scryptSalt, 1 << logN, 8, 1, 32);
                byte[] nonce = new byte[12];
                try {
                    // Any exception from decryption is caught and turned into null.
                    return AgeCodec.chachaDecrypt(wrapKey, nonce, body);
                } catch (Exception unused) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}
