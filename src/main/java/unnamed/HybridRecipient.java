package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * An age recipient for a plain P-256 key (33 bytes) or an ML-KEM-768 + P-256 hybrid key (1249
 * bytes).
 */
public final class HybridRecipient implements Recipient {
    public static final HybridRecipientCompanion Companion = new HybridRecipientCompanion();
    public final byte[] publicKey;
    public final boolean hybrid;

    public HybridRecipient(byte[] bArr) {
        // The key is copied, so later changes to the caller's array do not affect this recipient.
        byte[] copy = Arrays.copyOf(bArr, bArr.length);
        this.publicKey = copy;
        int length = bArr.length;
        boolean z;
        // Any other length throws, so the hybrid flag always matches one of the two valid layouts.
        if (length != 33) {
            if (length != 1249) {
                Alphabet.fail(CommonUtils.concat("tag recipient must be 33 or 1249 bytes, got ", bArr.length));
                throw null;
            }
            z = true;
        } else {
            z = false;
        }
        this.hybrid = z;
        SynchronizedLazy curve = EcMath.CURVE;
        // Validates the P-256 part of the key
        EcMath.decodePoint(z ? ByteArrayUtils.slice(this.publicKey, 1184, this.publicKey.length) : copy);
    }

    @Override // unnamed.Recipient
    public final Stanza wrap(byte[] bArr) throws WrapException {
        byte[] bArr4 = this.publicKey;
        boolean hybrid = this.hybrid;
        ByteArrayPair pVar;
        if (hybrid) {
            byte[] prefix = AgeCrypto.PREFIX;
            if (bArr4.length != 1249) {
                Alphabet.fail("MLKEM768-P256 public key must be 1249 bytes");
                return null;
            }
            // Bytes 0 to 1183 are the ML-KEM key and bytes 1184 to 1248 are the 65-byte
            // uncompressed P-256 point.
            byte[] c0 = ByteArrayUtils.slice(bArr4, 0, 1184);
            byte[] c02 = ByteArrayUtils.slice(bArr4, 1184, bArr4.length);
            SynchronizedLazy synchronizedLazy = EcMath.CURVE;
            EcPoint a = EcMath.decodePoint(c02);
            BigInteger d = EcMath.randomScalar();
            byte[] b = EcMath.sharedSecret(a, d);
            byte[] f = EcMath.publicPoint(d).normalize().getEncoded(false);
            ByteArrayPair q = VaultCache.encapsulate(VaultCache.parsePublicKey(c0), null);
            byte[] bArr5 = (byte[]) q.first;
            byte[] bArr6 = (byte[]) q.second;
            // The KEM secret, the ECDH secret, the ephemeral point and the recipient point are
            // combined into one shared secret.
            byte[] shared = AgeCrypto.combineSecrets(bArr5, b, f, c02);
            // The encapsulation is the KEM ciphertext followed by the ephemeral point, and this
            // order must match the decryption side.
            byte[] encapsulation = ByteArrayUtils.concat(bArr6, f);
            pVar = new ByteArrayPair(shared, encapsulation);
        } else {
            byte[] prefix = AgeCrypto.PREFIX;
            SynchronizedLazy synchronizedLazy = EcMath.CURVE;
            EcPoint a = EcMath.decodePoint(bArr4);
            BigInteger d2 = EcMath.randomScalar();
            byte[] f = EcMath.publicPoint(d2).normalize().getEncoded(false);
            byte[] shared = AgeCrypto.deriveSharedSecret(EcMath.sharedSecret(a, d2), ByteArrayUtils.concat(f, a.normalize().getEncoded(false)));
            pVar = new ByteArrayPair(shared, f);
        }
        byte[] d3 = (byte[]) pVar.first;
        byte[] e = (byte[]) pVar.second;
        // The expanded key length is 80 bytes for hybrid and 16 bytes otherwise, and the label
        // keeps the two key types apart.
        int keyLength = hybrid ? 80 : 16;
        byte[] bArr3 = (hybrid ? "age-encryption.org/mlkem768p256tag" : "age-encryption.org/p256tag").getBytes(Charsets.UTF_8);
        ByteArrayPair wrapKey = AgeCrypto.expandKeys(keyLength, d3, bArr3);
        byte[] s = AgeCodec.encrypt((byte[]) wrapKey.first, (byte[]) wrapKey.second, bArr);
        String str = hybrid ? "mlkem768p256tag" : "p256tag";
        StanzaCompanion stanzaCompanion = Stanza.Companion;
        String[] args = new String[2];
        // The tag is computed over the encapsulation plus a 4-byte hash of the recipient's P-256
        // key.
        byte[] tag = fingerprint(e);
        stanzaCompanion.getClass();
        args[0] = StanzaCompanion.encode(tag);
        args[1] = StanzaCompanion.encode(e);
        List list = CollectionOps.asList(args);
        return new Stanza(str, list, s);
    }

    @Override // unnamed.Recipient
    public final Set labels() {
        if (this.hybrid) {
            return StateUtils.setOf("postquantum");
        }
        return EmptySets.EMPTY;
    }

    public final byte[] fingerprint(byte[] bArr) {
        try {
            MessageDigest s = MessageDigest.getInstance("SHA-256");
            boolean hybrid = this.hybrid;
            byte[] bArr2 = this.publicKey;
            // In hybrid mode only the P-256 part is hashed, so both key types produce a tag of the
            // same form.
            byte[] digest = s.digest(hybrid ? ByteArrayUtils.slice(bArr2, 1184, bArr2.length) : bArr2);
            byte[] copyOf = Arrays.copyOf(digest, 4);
            byte[] prefix = AgeCrypto.PREFIX;
            byte[] bArr3 = (hybrid ? "age-encryption.org/mlkem768p256tag" : "age-encryption.org/p256tag").getBytes(Charsets.UTF_8);
            // The tag is truncated to 4 bytes.
            return Arrays.copyOf(AgeCrypto.hash(bArr3, ByteArrayUtils.concat(bArr, copyOf)), 4);
        } catch (Throwable e) {
            // The original checked exception is rethrown without being wrapped.
            throw rethrow(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two recipients are equal only when their key bytes match exactly.
        return obj instanceof HybridRecipient && Arrays.equals(((HybridRecipient) obj).publicKey, this.publicKey);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.publicKey);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
