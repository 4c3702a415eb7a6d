package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Set;

/**
 * This is a hybrid recipient. Its 1216-byte key is an ML-KEM-768 public key (bytes 0 to 1183)
 * followed by an X25519 key (bytes 1184 to 1215).
 */
public final class MlKemX25519Recipient implements Recipient {
    public static final RecipientCompanion Companion = new RecipientCompanion();
    public final byte[] publicKey;

    public MlKemX25519Recipient(String str) {
        this(checkedPublicKey(str));
    }

    public MlKemX25519Recipient(byte[] bArr) {
        bArr.getClass();
        this.publicKey = bArr;
        // The constructor rejects any length other than 1216 and fails rather than returning. The
        // throw after the fail call is never reached.
        if (bArr.length != 1216) {
            GraphicsUtils.failWith(NumberText.append("MLKEM768-X25519 public key must be 1216 bytes, got ", bArr.length));
            throw null;
        }
    }

    // Decodes and validates a bech32 recipient string before it reaches the byte[] constructor.
    private static final byte[] checkedPublicKey(String str) {
        Companion.getClass();
        ValuePair decodeBech32 = BaseUpdaters.decodeBech32(str);
        String str2 = (String) decodeBech32.first;
        byte[] bArr = (byte[]) decodeBech32.second;
        // The human-readable part of the bech32 string must be exactly "age1pq"; any other prefix
        // is rejected.
        if (!ObjectsUtil.areEqual(str2, "age1pq")) {
            GraphicsUtils.failWithMessage(TextConcat.concat("expected HRP 'age1pq', got '", str2, "'"));
            throw null;
        }
        if (bArr.length != 1216) {
            GraphicsUtils.failWithMessage(NumberText.append("expected 1216-byte public key, got ", bArr.length));
            throw null;
        }
        // Only the first 1184 bytes, the ML-KEM part, are checked for validity.
        if (!VaultCache.isValidMlKemKey(ByteArrayUtils.copyOfRange(bArr, 0, 1184))) {
            GraphicsUtils.failWithMessage("age1pq1 recipient has a malformed ML-KEM-768 key");
            throw null;
        }
        // Because the length is already 1216 here, this slice is always 32 bytes. The check below
        // therefore acts only as a guard.
        byte[] copyOfRange = ByteArrayUtils.copyOfRange(bArr, 1184, bArr.length);
        if (copyOfRange.length != 32) {
            GraphicsUtils.failWithMessage(NumberText.append("age1pq1 recipient X25519 key must be 32 bytes, got ", copyOfRange.length));
            throw null;
        }
        return bArr;
    }

    @Override // unnamed.Recipient
    public final Set getLabels() {
        return Utf8Encoder.setOf("postquantum");
    }

    @Override // unnamed.Recipient
    public final Stanza wrap(byte[] bArr) throws IOException, InvalidKeyException, NoSuchAlgorithmException, HpkeDecryptException {
        byte[] bArr2 = HpkeCrypto.SEPARATOR;
        byte[] bytes = "age-encryption.org/mlkem768x25519".getBytes(TextCharsets.UTF_8);
        bytes.getClass();
        byte[] bArr3 = this.publicKey;
        bArr3.getClass();
        // The length is checked again because publicKey is a public field. When this path is
        // taken, wrap returns null instead of a stanza.
        if (bArr3.length != 1216) {
            GraphicsUtils.failWith(NumberText.append("hybrid public key must be 1216 bytes, got ", bArr3.length));
            return null;
        }
        byte[] copyOfRange = ByteArrayUtils.copyOfRange(bArr3, 0, 1184);
        byte[] copyOfRange2 = ByteArrayUtils.copyOfRange(bArr3, 1184, 1216);
        // Encapsulation gives back the shared secret first and the ciphertext second.
        ValuePair encapsulate = VaultCache.encapsulate(VaultCache.parseKemKey(copyOfRange), null);
        byte[] bArr4 = (byte[]) encapsulate.first;
        byte[] bArr5 = (byte[]) encapsulate.second;
        SecureRandom random = new SecureRandom();
        // A fresh ephemeral X25519 private key is made for every wrap, so two wraps of the same
        // file key produce different stanzas.
        byte[] bArr6 = ObjectsUtil.requireBytes((byte[]) new RandomBytes(random).bytes);
        bArr6.getClass();
        byte[] ephemeralPublic = ComposeHelpers.derivePublicKey(bArr6);
        byte[] nonZeroSharedSecret = HpkeCrypto.nonZeroSharedSecret(bArr6, copyOfRange2);
        // A null result means the shared secret came out all-zero, which happens with a low-order
        // recipient point. Encryption is refused in that case.
        if (nonZeroSharedSecret == null) {
            throw new HpkeException("hybrid recipient X25519 key is a low-order point; refusing to encrypt to it");
        }
        byte[] hashInputs = HpkeCrypto.hashInputs(bArr4, nonZeroSharedSecret, ephemeralPublic, copyOfRange2);
        // The stanza argument is the KEM ciphertext followed by the ephemeral public key. A reader
        // has to split it in that same order.
        byte[] concat = ByteArrayUtils.concat(bArr5, ephemeralPublic);
        HpkeContext keySchedule = HpkeCrypto.keySchedule(hashInputs, bytes);
        byte[] chachaEncrypt = AgeCodec.chachaEncrypt(keySchedule.key, keySchedule.nonce, bArr);
        Stanza.Companion.getClass();
        return new Stanza("mlkem768x25519", CollectionOps.singletonList(Base64Codec.encode(concat)), chachaEncrypt);
    }
}
