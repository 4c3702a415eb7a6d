/*
 * Converts stored vault identity and recipient records into display text and into live key
 * objects. The records hold keys as standard Base64 text. Each public method switches on the
 * record's type enum, decodes the Base64 field, checks byte lengths or P-256 point validity, and
 * then either Bech32-encodes the bytes under a type-specific prefix, builds an OpenSSH public key
 * line, returns a localized placeholder, or constructs an identity or recipient object. Length
 * failures go through Requirements.failWithMessage, and a type a method does not list reaches
 * CoroutineError.unreachable. The SSH wire helpers near the end build the ssh-ed25519 blob that
 * every SSH_ED25519 formatter reuses, and no state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredRecipientType;
import com.velnovia.core.recipients.Bech32;
import com.velnovia.core.recipients.HybridIdentity;
import com.velnovia.core.recipients.X25519Identity;
import com.velnovia.core.recipients.X25519Recipient;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

import org.bouncycastle.crypto.digests.SHAKEDigest;

/** Converts vault records to age/SSH key strings and live keys, plus assorted UI helpers. */
public abstract class IdentityCodecKt {

    /**
     * Returns the secret-key text shown to the user for a stored identity. The Context parameter,
     * named str, is used only to look up localized placeholder strings for types whose secret has
     * no exportable text form (ssh-ed25519, hardware, security key and hardware tag). Other types
     * decode getPrivateKeyB64 and re-encode it; a wrong length fails before anything is returned.
     */
    public static final String getPrivateKeyDisplay(Context str, StoredIdentity receiver) {
        switch (receiver.getType()) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                new X25519Identity(key).getPublicKey();
                if (key.length == 32) {
                    // The Bech32 string is upper-cased with Locale.ROOT so that locale-specific
                    // case rules cannot change letters of the encoded key.
                    return Bech32.encode("AGE-SECRET-KEY-", key).toUpperCase(Locale.ROOT);
                }
                Requirements.failWithMessage("X25519 private key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] seed = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                // The hybrid type stores only a 32-byte seed; any other length fails, and the
                // message includes the actual count.
                if (seed.length == 32) {
                    // Expand the seed into the ML-KEM seed and the X25519 secret
                    SHAKEDigest shake = new SHAKEDigest(256);
                    shake.update(seed, 0, seed.length);
                    byte[] expanded = new byte[96];
                    // SHAKE256 is squeezed for exactly 96 bytes, so the two slices below cover all
                    // of them with no overlap.
                    shake.doFinal(expanded, 0, 96);
                    // Worked split: bytes 0 to 63 (64 bytes) become the ML-KEM seed, and bytes 64
                    // to 95 (32 bytes) become the X25519 secret.
                    byte[] mlKemSeed = ByteArrays.copyOfRange(expanded, 0, 64);
                    byte[] x25519Secret = ByteArrays.copyOfRange(expanded, 64, 96);
                    KeyPairResult mlKemKeys = VaultCache.generateKeyPair(mlKemSeed);
                    byte[] x25519Public = new X25519Identity(x25519Secret).getPublicKey();
                    ByteArrays.concat(mlKemKeys.publicKey, x25519Public);
                    // The displayed key carries only the original 32-byte seed, not the 96
                    // expanded bytes, so the seed alone must be enough to rebuild both halves.
                    return Bech32.encode("AGE-SECRET-KEY-PQ-", Arrays.copyOf(seed, seed.length)).toUpperCase(Locale.ROOT);
                }
                Requirements.failWithMessage("hybrid seed must be 32 bytes, got " + seed.length);
                return null;
            }
            case SSH_ED25519:
                return str.getString(R.string.core_private_ssh_ed25519);
            case SSH_RSA:
                // For SSH_RSA, the private field is Base64 of the key's UTF-8 text, which is
                // returned unchanged.
                return new String(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()), StandardCharsets.UTF_8);
            case HARDWARE_KEY:
                return str.getString(R.string.core_private_hardware);
            case SK_ED25519:
            case SK_ECDSA_P256:
                return str.getString(R.string.core_private_security_key);
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ:
                return str.getString(R.string.core_private_hardware_tag);
            case YUBIKEY_PIV: {
                byte[] stubBytes = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                // The stub bytes are parsed by YubikeyStubParser and re-encoded before Bech32
                // encoding, so a stub that fails to parse fails here instead of being displayed.
                return Bech32.encode("age-plugin-yubikey-", YubikeyStubParser.decode(stubBytes).encode()).toUpperCase(Locale.ROOT);
            }
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /**
     * Returns the public key string for a stored identity. Age-style types give Bech32 text, and
     * SSH and security-key types give an OpenSSH line. X25519 must be 32 bytes and the hybrid type
     * 1216 bytes. Hardware tag keys must be 33 or 1249 bytes, and YubiKey keys a 33-byte
     * compressed point.
     */
    public static final String formatIdentityPublicKey(StoredIdentity receiver) {
        switch (receiver.getType()) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 32) {
                    return Bech32.encode("age", key);
                }
                Requirements.failWithMessage("X25519 public key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 1216) {
                    return Bech32.encode("age1pq", key);
                }
                Requirements.failWithMessage("MLKEM768-X25519 public key must be 1216 bytes, got " + key.length);
                return null;
            }
            case SSH_ED25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                return IdentityCodecKt.formatSshPublicKey(receiver.getSshComment(), key);
            }
            case SSH_RSA:
                return new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), StandardCharsets.UTF_8);
            // The HARDWARE_KEY public field is put into the line as stored, without being decoded.
            // A null comment, or one that trims to empty, is left out so the line has no trailing
            // space.
            case HARDWARE_KEY: {
                String comment = null;
                String sshComment = receiver.getSshComment();
                if (sshComment != null) {
                    comment = StringsKt.trim((CharSequence) sshComment).toString();
                }
                if (comment == null) {
                    comment = "";
                }
                if (comment.length() == 0) {
                    return "ecdsa-sha2-nistp256 " + receiver.getPublicKeyB64();
                }
                return "ecdsa-sha2-nistp256 " + receiver.getPublicKeyB64() + " " + comment;
            }
            case SK_ED25519:
                // Security-key types also emit the stored Base64 unchanged, after the OpenSSH
                // algorithm name, with no comment.
                return "sk-ssh-ed25519@openssh.com " + receiver.getPublicKeyB64();
            case SK_ECDSA_P256:
                return "sk-ecdsa-sha2-nistp256@openssh.com " + receiver.getPublicKeyB64();
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                // The length selects the form. For example, 33 bytes gives the classical form and
                // the "age1tag" prefix, 1249 bytes gives the post-quantum form and "age1tagpq",
                // and any other length such as 65 fails.
                byte[] copy = Arrays.copyOf(key, key.length);
                boolean postQuantum = false;
                int length = key.length;
                if (length != 33) {
                    if (length != 1249) {
                        Requirements.failWithMessage("tag recipient must be 33 or 1249 bytes, got " + key.length);
                        return null;
                    }
                    postQuantum = true;
                }
                kotlin.Lazy curve = P256Ecc.CURVE;
                // Validates the P-256 point; the post-quantum form carries it after the 1184-byte ML-KEM key
                P256Ecc.decodePoint(postQuantum ? ByteArrays.copyOfRange(copy, 1184, copy.length) : copy);
                // The whole key, including the ML-KEM part in the post-quantum form, is
                // Bech32-encoded, but only the P-256 point was checked.
                return Bech32.encode(postQuantum ? "age1tagpq" : "age1tag", copy);
            }
            case YUBIKEY_PIV: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 33) {
                    // A compressed SEC1 point starts with 0x02 or 0x03, so any other first byte is
                    // rejected before point decoding is tried.
                    byte prefix = key[0];
                    if (prefix != 2 && prefix != 3) {
                        Requirements.failWithMessage("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                        return null;
                    }
                    P256Ecc.decodePoint(key);
                    return Bech32.encode("age1yubikey", key);
                }
                Requirements.failWithMessage("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                return null;
            }
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /**
     * Builds an identity that can decrypt, from a stored record. Software types are built from the
     * decoded private bytes. HARDWARE_KEY and the two security-key types throw
     * SigningOnlyKeyException because no decrypting identity is built for them. Hardware tag types
     * need a keystore alias, and YubiKey identities are built from the stored stub.
     */
    public static final Identity createIdentity(StoredIdentity receiver) throws RecoverableException, SigningOnlyKeyException {
        switch (receiver.getType()) {
            case X25519:
                return new X25519Identity(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()));
            case MLKEM768X25519:
                return new HybridIdentity(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()));
            case SSH_ED25519:
                return new SshEd25519Identity(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()));
            case SSH_RSA: {
                byte[] keyBytes = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                String pem = new String(keyBytes, StandardCharsets.UTF_8);
                // The stored PEM text is parsed; a key of any other algorithm fails, and the
                // message names the algorithm found.
                ParsedKey privateKey = KeyParser.parse(pem, null);
                if (privateKey instanceof RsaParsedKey) {
                    return new SshRsaIdentity((RsaParsedKey) privateKey);
                }
                Requirements.failWithMessage("expected ssh-rsa, got '" + privateKey.getAlgorithmName() + "'");
                return null;
            }
            case HARDWARE_KEY:
            case SK_ED25519:
            case SK_ECDSA_P256:
                throw new SigningOnlyKeyException(receiver.getType());
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ: {
                String keystoreAlias = receiver.getKeystoreAlias();
                // Without an alias the keystore key cannot be reached, so the method throws a
                // recoverable error instead of building a half-usable identity.
                if (keystoreAlias == null) {
                    throw new RecoverableException("hardware identity has no keystore alias", 6);
                }
                // This uses the same basic Base64 decoder as decodeBase64.
                byte[] publicKey = Base64.getDecoder().decode(receiver.getPublicKeyB64());
                // The inner switch separates the two hardware tag types; its default branch cannot
                // be reached from the outer cases shown.
                switch (receiver.getType()) {
                    case HARDWARE_TAG: {
                        // The private-key operation is delegated to the keystore entry under the
                        // alias.
                        KeyAgreementAdapter signer = new KeyAgreementAdapter(3, keystoreAlias);
                        // The stored point is decoded and then re-encoded in compressed form, so
                        // the recipient always gets 33 bytes.
                        byte[] compressed = P256Ecc.decodePoint(publicKey).getEncoded(true);
                        HybridRecipient recipient = new HybridRecipient(compressed);
                        return new HybridStanzaIdentity(recipient, signer, null);
                    }
                    case HARDWARE_TAG_PQ: {
                        // For HARDWARE_TAG_PQ the private field holds the ML-KEM seed rather than
                        // key material.
                        byte[] seed = Base64.getDecoder().decode(receiver.getPrivateKeyB64());
                        // Bytes from offset 1184 to the end hold the P-256 point. With a 1249-byte
                        // key this slice is 65 bytes.
                        byte[] classicalKey = ByteArrays.copyOfRange(publicKey, 1184, publicKey.length);
                        KeyAgreementAdapter signer = new KeyAgreementAdapter(3, keystoreAlias);
                        // The ML-KEM key pair is rebuilt from the seed. Its public key, not the
                        // stored first 1184 bytes, forms the recipient, and the pair is handed to
                        // the identity so it can decapsulate.
                        KeyPairResult mlKemKeys = VaultCache.generateKeyPair(seed);
                        byte[] mlKemPublic = mlKemKeys.publicKey;
                        kotlin.Lazy curve = P256Ecc.CURVE;
                        // In the post-quantum recipient key the point is written uncompressed,
                        // unlike the compressed point used by the classical branch above.
                        byte[] recipientKey = ByteArrays.concat(mlKemPublic, P256Ecc.decodePoint(classicalKey).getEncoded(false));
                        HybridRecipient recipient = new HybridRecipient(recipientKey);
                        return new HybridStanzaIdentity(recipient, signer, mlKemKeys);
                    }
                    default:
                        throw new RecoverableException("not a hardware tag identity", 6);
                }
            }
            case YUBIKEY_PIV: {
                byte[] stubBytes = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                YubikeyStub stub = YubikeyStubParser.decode(stubBytes);
                byte[] publicKey = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                YubikeyManager manager = YubikeyManager.INSTANCE;
                String id = receiver.getId();
                String slotInfo = receiver.getTouchPolicy();
                // The touch policy is wrapped in an ObjectRef and passed with the stub and the
                // identity id to the unwrapper, which does the private-key work for
                // YubikeyIdentity.
                kotlin.jvm.internal.Ref.ObjectRef slotRef = new kotlin.jvm.internal.Ref.ObjectRef();
                slotRef.element = slotInfo;
                YubikeyUnwrap unwrapper = new YubikeyUnwrap(slotRef, stub, id);
                return new YubikeyIdentity(stub, publicKey, unwrapper);
            }
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /**
     * Builds the encrypt-only recipient matching a stored identity from its public field alone.
     * Signing-only types throw as in createIdentity, and an SSH_RSA public text that does not
     * parse as RSA throws StoredKeyException.
     */
    public static final ParserSource createIdentityRecipient(StoredIdentity receiver) throws StoredKeyException, SigningOnlyKeyException {
        switch (receiver.getType()) {
            case X25519:
                return new X25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case MLKEM768X25519:
                return new MlKemX25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_ED25519:
                return new SshEd25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_RSA: {
                String text = new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), StandardCharsets.UTF_8);
                SshPublicKey publicKey = SshPublicKeyCompanion.parse(text);
                if (!(publicKey instanceof SshRsaPublicKey)) {
                    throw new StoredKeyException("stored ssh-rsa identity did not parse as RSA");
                }
                return new SshRsaRecipient((SshRsaPublicKey) publicKey);
            }
            case HARDWARE_KEY:
            case SK_ED25519:
            case SK_ECDSA_P256:
                throw new SigningOnlyKeyException(receiver.getType());
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ:
                // Both hardware tag forms pass the raw stored bytes; no 33-or-1249 length check is
                // made here, unlike in the formatters.
                return new HybridRecipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case YUBIKEY_PIV:
                return new PivP256Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /**
     * Same construction as createIdentityRecipient, but for contacts' StoredRecipient records.
     * These use a different type enum (YUBIKEY_P256, TAG, TAG_PQ) and have no signing-only types.
     */
    public static final ParserSource createRecipient(StoredRecipient receiver) throws StoredKeyException {
        switch (receiver.getType()) {
            case X25519:
                return new X25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case MLKEM768X25519:
                return new MlKemX25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_ED25519:
                return new SshEd25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_RSA: {
                String text = new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), StandardCharsets.UTF_8);
                SshPublicKey publicKey = SshPublicKeyCompanion.parse(text);
                if (!(publicKey instanceof SshRsaPublicKey)) {
                    throw new StoredKeyException("stored ssh-rsa recipient did not parse as RSA");
                }
                return new SshRsaRecipient((SshRsaPublicKey) publicKey);
            }
            case YUBIKEY_P256:
                return new PivP256Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case TAG:
            case TAG_PQ:
                return new HybridRecipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /**
     * Formats a ParsedRecipient, reading its publicKeyB64, type and sshComment fields directly.
     * The length and point checks and the Bech32 prefixes match formatStoredRecipient, so the same
     * key gives the same string whichever record holds it.
     */
    public static final String formatRecipient(ParsedRecipient receiver) {
        String publicKeyB64 = receiver.publicKeyB64;
        StoredRecipientType type = receiver.type;
        switch (type) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                if (key.length == 32) {
                    return Bech32.encode("age", key);
                }
                Requirements.failWithMessage("X25519 public key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                if (key.length == 1216) {
                    return Bech32.encode("age1pq", key);
                }
                Requirements.failWithMessage("MLKEM768-X25519 public key must be 1216 bytes, got " + key.length);
                return null;
            }
            case SSH_ED25519: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                return IdentityCodecKt.formatSshPublicKey(receiver.sshComment, key);
            }
            case SSH_RSA:
                return new String(IdentityCodecKt.decodeBase64(publicKeyB64), StandardCharsets.UTF_8);
            case YUBIKEY_P256: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                if (key.length == 33) {
                    byte prefix = key[0];
                    // The compression-prefix check runs before decodePoint, so a wrong first byte
                    // gives this specific message instead of a point-decoding error.
                    if (prefix != 2 && prefix != 3) {
                        Requirements.failWithMessage("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                        return null;
                    }
                    P256Ecc.decodePoint(key);
                    return Bech32.encode("age1yubikey", key);
                }
                Requirements.failWithMessage("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                return null;
            }
            case TAG:
            case TAG_PQ: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                byte[] copy = Arrays.copyOf(key, key.length);
                boolean postQuantum = false;
                int length = key.length;
                if (length != 33) {
                    if (length != 1249) {
                        Requirements.failWithMessage("tag recipient must be 33 or 1249 bytes, got " + key.length);
                        return null;
                    }
                    postQuantum = true;
                }
                kotlin.Lazy curve = P256Ecc.CURVE;
                // In the post-quantum form only the trailing point, from offset 1184 on, is
                // decoded.
                P256Ecc.decodePoint(postQuantum ? ByteArrays.copyOfRange(copy, 1184, copy.length) : copy);
                return Bech32.encode(postQuantum ? "age1tagpq" : "age1tag", copy);
            }
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /**
     * Formats a StoredRecipient through its getters with the same per-type rules as
     * formatRecipient. SSH_RSA returns the stored OpenSSH text unchanged.
     */
    public static final String formatStoredRecipient(StoredRecipient receiver) {
        switch (receiver.getType()) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 32) {
                    return Bech32.encode("age", key);
                }
                Requirements.failWithMessage("X25519 public key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 1216) {
                    return Bech32.encode("age1pq", key);
                }
                Requirements.failWithMessage("MLKEM768-X25519 public key must be 1216 bytes, got " + key.length);
                return null;
            }
            case SSH_ED25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                return IdentityCodecKt.formatSshPublicKey(receiver.getSshComment(), key);
            }
            case SSH_RSA:
                return new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), StandardCharsets.UTF_8);
            case YUBIKEY_P256: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 33) {
                    byte prefix = key[0];
                    if (prefix != 2 && prefix != 3) {
                        Requirements.failWithMessage("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                        return null;
                    }
                    P256Ecc.decodePoint(key);
                    return Bech32.encode("age1yubikey", key);
                }
                Requirements.failWithMessage("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                return null;
            }
            case TAG:
            case TAG_PQ: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                byte[] copy = Arrays.copyOf(key, key.length);
                boolean postQuantum = false;
                int length = key.length;
                if (length != 33) {
                    if (length != 1249) {
                        Requirements.failWithMessage("tag recipient must be 33 or 1249 bytes, got " + key.length);
                        return null;
                    }
                    postQuantum = true;
                }
                kotlin.Lazy curve = P256Ecc.CURVE;
                P256Ecc.decodePoint(postQuantum ? ByteArrays.copyOfRange(copy, 1184, copy.length) : copy);
                return Bech32.encode(postQuantum ? "age1tagpq" : "age1tag", copy);
            }
            default:
                CoroutineError.unreachable();
                return null;
        }
    }

    /** Writes a big-endian length-prefixed SSH wire string. */
    public static final void writeSshString(ByteArrayOutputStream byteArrayOutputStream, byte[] bArr) {
        // ByteArrayOutputStream.write(byte[]) is inherited from OutputStream and declares
        // IOException. The catch rethrows whatever is thrown without wrapping it, so callers need
        // no throws clause.
        try {
            int length = bArr.length;
            // Worked example: writing "ssh-ed25519" (11 bytes) emits 00 00 00 0B and then the 11
            // bytes.
            byteArrayOutputStream.write(length >>> 24 & 0xff);
            byteArrayOutputStream.write(length >>> 16 & 0xff);
            byteArrayOutputStream.write(length >>> 8 & 0xff);
            byteArrayOutputStream.write(length & 0xff);
            byteArrayOutputStream.write(bArr);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds an OpenSSH "ssh-ed25519 <base64> [comment]" line. The blob is two SSH strings, the
     * algorithm name and the key bytes. For a 32-byte key that is 4+11+4+32 = 51 bytes, which
     * Base64-encodes to 68 characters. The key length is not checked here.
     */
    public static final String formatSshPublicKey(String string, byte[] bArr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] algorithm = "ssh-ed25519".getBytes(StandardCharsets.UTF_8);
        IdentityCodecKt.writeSshString(byteArrayOutputStream, algorithm);
        IdentityCodecKt.writeSshString(byteArrayOutputStream, bArr);
        String encoded = Base64.getEncoder().encodeToString(byteArrayOutputStream.toByteArray());
        String comment;
        // A null comment, or one that trims to empty, gives a line without a trailing space.
        if (string != null) {
            comment = StringsKt.trim((CharSequence) string).toString();
        } else {
            comment = null;
        }
        if (comment == null) {
            comment = "";
        }
        if (comment.length() == 0) {
            return "ssh-ed25519 " + encoded;
        }
        return "ssh-ed25519 " + encoded + " " + comment;
    }

    /**
     * The cast to T is erased at runtime, so the original checked or unchecked Throwable is thrown
     * as is. The RuntimeException return type lets callers write "throw rethrowUnchecked(...)" so
     * the compiler sees the path end; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Uses the basic Base64 alphabet. Characters outside it, such as line breaks or URL-safe '-'
     * and '_', make the decoder throw IllegalArgumentException, which every key method above lets
     * through.
     */
    public static final byte[] decodeBase64(String string) {
        return Base64.getDecoder().decode(string);
    }

    /**
     * Encodes with the basic alphabet and '=' padding, in a single line.
     */
    public static final String encodeBase64(byte[] bArr) {
        return Base64.getEncoder().encodeToString(bArr);
    }
}
