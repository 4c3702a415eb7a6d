/*
 * Creates a StoredIdentity with a fresh key pair, and variant chooses how. Variant 0 makes an
 * SSH_ED25519 key from 32 SecureRandom bytes, variant 1 makes an MLKEM768X25519 pair through
 * k21.a, and any other value makes an X25519 key. Each path passes the nameState text through
 * y03.u0 and uses fallbackName instead when y03.f0 holds for that text. Each path then
 * Base64-encodes both keys and stamps the current time. e builds a copy bound to the new
 * continuation through o and runs q on that copy, and the copy keeps the same variant.
 */
package unnamed;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;

import java.security.SecureRandom;

public final class IdentityCreator extends n33 implements ew0 {
    public final int variant;
    public final kt1 nameState;
    public final String fallbackName;

    public IdentityCreator(kt1 nameState, String fallbackName, e60 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.nameState = nameState;
        this.fallbackName = fallbackName;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        switch (this.variant) {
            case 0:
                // All three branches do the same thing: make a copy bound to this continuation,
                // then run q on it with vf3.a.
                return ((IdentityCreator) o((e60) continuation, (p70) scope)).q(vf3.a);
            case 1:
                return ((IdentityCreator) o((e60) continuation, (p70) scope)).q(vf3.a);
            default:
                return ((IdentityCreator) o((e60) continuation, (p70) scope)).q(vf3.a);
        }
    }

    @Override
    public final e60 o(e60 continuation, Object scope) {
        switch (this.variant) {
            case 0:
                // The copy shares the same nameState, so q reads the name as it is when q runs,
                // not as it was when the copy was made.
                return new IdentityCreator(this.nameState, this.fallbackName, continuation, 0);
            case 1:
                return new IdentityCreator(this.nameState, this.fallbackName, continuation, 1);
            default:
                return new IdentityCreator(this.nameState, this.fallbackName, continuation, 2);
        }
    }

    @Override
    public final Object q(Object result) {
        switch (this.variant) {
            case 0: {
                zx0.M(result);
                // ma1.r turns the 32-byte seed into the private key, and the mj2 built from it
                // supplies the public half in key.a.
                SecureRandom random = new SecureRandom();
                byte[] seed = new byte[32];
                random.nextBytes(seed);
                byte[] privateKey = ma1.r(seed);
                mj2 key = new mj2(privateKey);
                String id = vo2.g();
                String name = y03.u0((String) this.nameState.getValue()).toString();
                // Both keys go through encodeBase64, so the record holds them as text, and the
                // creation time is taken when q runs.
                return new StoredIdentity(id, y03.f0(name) ? this.fallbackName : name, StoredIdentityType.SSH_ED25519, IdentityCodecKt.encodeBase64(key.a), IdentityCodecKt.encodeBase64(privateKey), null, null, System.currentTimeMillis(), null, 352, null);
            }
            case 1: {
                zx0.M(result);
                l21 keyPair = k21.a();
                String id = vo2.g();
                String name = y03.u0((String) this.nameState.getValue()).toString();
                return new StoredIdentity(id, y03.f0(name) ? this.fallbackName : name, StoredIdentityType.MLKEM768X25519, IdentityCodecKt.encodeBase64((byte[]) keyPair.a.p0), IdentityCodecKt.encodeBase64(keyPair.b), null, null, System.currentTimeMillis(), null, 352, null);
            }
            default: {
                zx0.M(result);
                // The private key comes from ma1.r applied to bytes produced by ok0 over a new
                // SecureRandom, and ms0.Q derives the public key from it.
                byte[] privateKey = ma1.r((byte[]) new ok0(new SecureRandom()).b);
                byte[] publicKey = ms0.Q(privateKey);
                // If the private key is not 32 bytes long, o7.g is called and q returns null
                // instead of an identity, so callers of this path have to handle null.
                if (privateKey.length != 32) {
                    o7.g("X25519 private key must be 32 bytes");
                    return null;
                }
                String id = vo2.g();
                String name = y03.u0((String) this.nameState.getValue()).toString();
                return new StoredIdentity(id, y03.f0(name) ? this.fallbackName : name, StoredIdentityType.X25519, IdentityCodecKt.encodeBase64(publicKey), IdentityCodecKt.encodeBase64(privateKey), null, null, System.currentTimeMillis(), null, 352, null);
            }
        }
    }
}
