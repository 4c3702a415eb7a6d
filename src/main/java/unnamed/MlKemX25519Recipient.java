/*
 * Holds a 1216-byte hybrid public key: a 1184-byte ML-KEM-768 encapsulation key followed by a
 * 32-byte X25519 key. It wraps a byte payload into a recipient stanza for that key. The String
 * constructor decodes bech32, checks the prefix, the length and the ML-KEM part, then hands the
 * bytes to the byte[] constructor, which checks only the length. parseBytes splits the key and
 * combines an ML-KEM encapsulation with an ephemeral X25519 exchange. It then derives a key and
 * nonce and encrypts the payload through AgeCodec.chachaEncrypt.
 */
package unnamed;

import com.velnovia.core.recipients.Bech32;
import com.velnovia.core.recipients.X25519Identity;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import org.bouncycastle.crypto.SecretWithEncapsulation;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;

public final class MlKemX25519Recipient implements ParserSource {
    public static final Object Companion = new Object();
    public final byte[] publicKey;

    public MlKemX25519Recipient(String str) {
        this(checkedPublicKey(str));
    }

    public MlKemX25519Recipient(byte[] bArr) {
        // getClass() on a null array throws NullPointerException, so null fails before the length
        // check.
        bArr.getClass();
        this.publicKey = bArr;
        if (bArr.length != 1216) {
            throw new IllegalArgumentException("MLKEM768-X25519 public key must be 1216 bytes, got " + bArr.length);
        }
    }

    // Decodes and validates a bech32 recipient string before it reaches the byte[] constructor.
    private static final byte[] checkedPublicKey(String str) {
        Companion.getClass();
        // The decoded pair carries the prefix as a String first and the data bytes second.
        kotlin.Pair decodeBech32 = Bech32.INSTANCE.decode(str);
        String str2 = (String) decodeBech32.getFirst();
        byte[] bArr = (byte[]) decodeBech32.getSecond();
        if (!Objects.equals(str2, "age1pq")) {
            throw new IllegalArgumentException("expected HRP 'age1pq', got '" + str2 + "'");
        }
        if (bArr.length != 1216) {
            throw new IllegalArgumentException("expected 1216-byte public key, got " + bArr.length);
        }
        // Only bytes 0 to 1184 are checked as ML-KEM-768; the X25519 tail from 1184 to 1216 gets a
        // length check alone.
        if (!VaultCache.isValidEncapsulationKey(ByteArrays.copyOfRange(bArr, 0, 1184))) {
            throw new IllegalArgumentException("age1pq1 recipient has a malformed ML-KEM-768 key");
        }
        byte[] copyOfRange = ByteArrays.copyOfRange(bArr, 1184, bArr.length);
        if (copyOfRange.length != 32) {
            throw new IllegalArgumentException("age1pq1 recipient X25519 key must be 32 bytes, got " + copyOfRange.length);
        }
        return bArr;
    }

    public final Set getLabels() {
        return Collections.singleton("postquantum");
    }

    @Override // unnamed.Recipient
    public final Stanza parseBytes(byte[] bArr) throws IOException, InvalidKeyException, NoSuchAlgorithmException, HpkeDecryptException, CipherException {
        byte[] bArr2 = HpkeCrypto.SEPARATOR;
        byte[] bytes = "age-encryption.org/mlkem768x25519".getBytes(StandardCharsets.UTF_8);
        bytes.getClass();
        byte[] bArr3 = this.publicKey;
        bArr3.getClass();
        if (bArr3.length != 1216) {
            throw new IllegalArgumentException("hybrid public key must be 1216 bytes, got " + bArr3.length);
        }
        byte[] copyOfRange = ByteArrays.copyOfRange(bArr3, 0, 1184);
        byte[] copyOfRange2 = ByteArrays.copyOfRange(bArr3, 1184, 1216);
        // getSecret feeds key derivation below, while getEncapsulation becomes the first part of
        // the stanza argument.
        SecretWithEncapsulation encapsulate = VaultCache.encapsulate(VaultCache.parseEncapsulationKey(copyOfRange), null);
        byte[] bArr4 = encapsulate.getSecret();
        byte[] bArr5 = encapsulate.getEncapsulation();
        SecureRandom random = new SecureRandom();
        // A new ephemeral X25519 private key is drawn from SecureRandom on each call.
        byte[] bArr6 = new X25519PrivateKeyParameters(random).getEncoded();
        bArr6.getClass();
        byte[] ephemeralPublic = new X25519Identity(bArr6).getPublicKey();
        byte[] nonZeroSharedSecret = HpkeCrypto.nonZeroSharedSecret(bArr6, copyOfRange2);
        // A null result makes encryption stop with HpkeException rather than go on with an
        // unusable shared secret.
        if (nonZeroSharedSecret == null) {
            throw new HpkeException("hybrid recipient X25519 key is a low-order point; refusing to encrypt to it");
        }
        byte[] hashInputs = HpkeCrypto.hashInputs(bArr4, nonZeroSharedSecret, ephemeralPublic, copyOfRange2);
        // The stanza argument is the ML-KEM ciphertext followed by the ephemeral public key,
        // encoded by StanzaCodec.
        byte[] concat = ByteArrays.concat(bArr5, ephemeralPublic);
        HpkeContext keySchedule = HpkeCrypto.keySchedule(hashInputs, bytes);
        byte[] chachaEncrypt = AgeCodec.chachaEncrypt(keySchedule.key, keySchedule.baseNonce, bArr);
        return new Stanza("mlkem768x25519", Collections.singletonList(StanzaCodec.encode(concat)), chachaEncrypt);
    }
}
