/*
 * Wraps a file key for one recipient key: either a 33-byte compressed P-256 point, or a 1249-byte
 * hybrid key that holds an ML-KEM-768 encapsulation key followed by a 65-byte P-256 point. The
 * constructor fixes the mode from the key length. parseBytes builds a fresh ephemeral secret,
 * encrypts the input and returns a stanza whose type names the mode. fingerprint makes the short
 * tag carried in that stanza.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.text.Charsets;
import org.bouncycastle.crypto.SecretWithEncapsulation;
import org.bouncycastle.math.ec.ECPoint;

public final class HybridRecipient implements ParserSource {
    public static final Object Companion = new Object();
    public final byte[] publicKey;
    public final boolean hybrid;

    /**
     * Copies the input, so later writes to the caller's array leave the key alone. Any length
     * other than 33 or 1249 throws IllegalArgumentException, and hybrid is true exactly for 1249.
     */
    public HybridRecipient(byte[] bArr) {
        byte[] copy = Arrays.copyOf(bArr, bArr.length);
        this.publicKey = copy;
        int length = bArr.length;
        boolean z;
        if (length != 33) {
            if (length != 1249) {
                throw new IllegalArgumentException("tag recipient must be 33 or 1249 bytes, got " + bArr.length);
            }
            z = true;
        } else {
            z = false;
        }
        this.hybrid = z;
        kotlin.Lazy curve = P256Ecc.CURVE;
        // Validates the P-256 part of the key
        P256Ecc.decodePoint(z ? ByteArrays.copyOfRange(this.publicKey, 1184, this.publicKey.length) : copy);
    }

    @Override // unnamed.Recipient
    public final Stanza parseBytes(byte[] bArr) throws CipherException {
        byte[] bArr4 = this.publicKey;
        boolean hybrid = this.hybrid;
        kotlin.Pair pVar;
        if (hybrid) {
            byte[] prefix = HpkeKeySchedule.HPKE_V1_LABEL;
            if (bArr4.length != 1249) {
                throw new IllegalArgumentException("MLKEM768-P256 public key must be 1249 bytes");
            }
            // A 1249-byte key splits into bytes 0..1183 (the 1184-byte ML-KEM-768 key) and bytes
            // 1184..1248 (the 65-byte P-256 point).
            byte[] c0 = ByteArrays.copyOfRange(bArr4, 0, 1184);
            byte[] c02 = ByteArrays.copyOfRange(bArr4, 1184, bArr4.length);
            kotlin.Lazy synchronizedLazy = P256Ecc.CURVE;
            ECPoint a = P256Ecc.decodePoint(c02);
            // A new random scalar is drawn on every call, so each stanza gets its own ephemeral
            // key; f is its uncompressed public point.
            BigInteger d = P256Ecc.randomScalar();
            byte[] b = P256Ecc.sharedSecret(a, d);
            byte[] f = P256Ecc.multiplyBasePoint(d).normalize().getEncoded(false);
            SecretWithEncapsulation q = VaultCache.encapsulate(VaultCache.parseEncapsulationKey(c0), null);
            byte[] bArr5 = q.getSecret();
            byte[] bArr6 = q.getEncapsulation();
            // The hybrid secret mixes the ML-KEM secret, the ECDH secret, the ephemeral point and
            // the recipient point. The encapsulation sent is the ML-KEM ciphertext followed by the
            // ephemeral point.
            byte[] shared = HpkeKeySchedule.combineContext(bArr5, b, f, c02);
            byte[] encapsulation = ByteArrays.concat(bArr6, f);
            pVar = new kotlin.Pair(shared, encapsulation);
        } else {
            byte[] prefix = HpkeKeySchedule.HPKE_V1_LABEL;
            kotlin.Lazy synchronizedLazy = P256Ecc.CURVE;
            ECPoint a = P256Ecc.decodePoint(bArr4);
            BigInteger d2 = P256Ecc.randomScalar();
            byte[] f = P256Ecc.multiplyBasePoint(d2).normalize().getEncoded(false);
            // Classic mode binds the ECDH secret to the ephemeral point followed by the
            // recipient's uncompressed point, and sends only the ephemeral point.
            byte[] shared = HpkeKeySchedule.computeEaeSecret(P256Ecc.sharedSecret(a, d2), ByteArrays.concat(f, a.normalize().getEncoded(false)));
            pVar = new kotlin.Pair(shared, f);
        }
        byte[] d3 = (byte[]) pVar.getFirst();
        byte[] e = (byte[]) pVar.getSecond();
        // A length of 80 for hybrid or 16 otherwise goes to setupBaseContext with the mode's
        // label, and its two outputs become chachaEncrypt's first two arguments.
        int keyLength = hybrid ? 80 : 16;
        byte[] bArr3 = (hybrid ? "age-encryption.org/mlkem768p256tag" : "age-encryption.org/p256tag").getBytes(Charsets.UTF_8);
        kotlin.Pair wrapKey = HpkeKeySchedule.setupBaseContext(keyLength, d3, bArr3);
        byte[] s = AgeCodec.chachaEncrypt((byte[]) wrapKey.getFirst(), (byte[]) wrapKey.getSecond(), bArr);
        String str = hybrid ? "mlkem768p256tag" : "p256tag";
        StanzaCodec stanzaCompanion = StanzaCodec.INSTANCE;
        String[] args = new String[2];
        byte[] tag = fingerprint(e);
        stanzaCompanion.getClass();
        args[0] = StanzaCodec.encode(tag);
        args[1] = StanzaCodec.encode(e);
        List list = Arrays.asList(args);
        return new Stanza(str, list, s);
    }

    public final Set labels() {
        if (this.hybrid) {
            return Collections.singleton("postquantum");
        }
        return Collections.emptySet();
    }

    /**
     * The tag is the first 4 bytes of hmacSha256(label, enc || first 4 bytes of SHA-256 of the
     * P-256 part). Hybrid keys hash only bytes 1184..1248, and classic keys hash all 33. Any
     * exception is rethrown unchanged.
     */
    public final byte[] fingerprint(byte[] bArr) {
        try {
            MessageDigest s = MessageDigest.getInstance("SHA-256");
            boolean hybrid = this.hybrid;
            byte[] bArr2 = this.publicKey;
            byte[] digest = s.digest(hybrid ? ByteArrays.copyOfRange(bArr2, 1184, bArr2.length) : bArr2);
            byte[] copyOf = Arrays.copyOf(digest, 4);
            byte[] prefix = HpkeKeySchedule.HPKE_V1_LABEL;
            byte[] bArr3 = (hybrid ? "age-encryption.org/mlkem768p256tag" : "age-encryption.org/p256tag").getBytes(Charsets.UTF_8);
            return Arrays.copyOf(HpkeKeySchedule.hmacSha256(bArr3, ByteArrays.concat(bArr, copyOf)), 4);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Equality depends only on the key bytes; the mode follows from the length.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof HybridRecipient && Arrays.equals(((HybridRecipient) obj).publicKey, this.publicKey);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.publicKey);
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape undeclared, so this never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
