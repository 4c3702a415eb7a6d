/*
 * Turns pasted recipient text into a ParsedRecipient, choosing a format by prefix. The prefixes
 * are tried in this order: "age1pq", tag strings accepted by HybridRecipientCompanion,
 * "age1yubikey", plain "age1", then SSH Ed25519 or RSA lines. Each branch decodes the key, checks
 * lengths and point validity, and wraps any failure in a RecipientException whose problem code
 * names that branch. Accepted keys are stored as base64 of the decoded key bytes, except SSH RSA,
 * which stores the whole trimmed line; parseSshRsaKey, rsaKeyBits and isWeakRsaKey reverse that
 * encoding to inspect stored RSA keys.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredRecipientSource;
import com.velnovia.app.vault.StoredRecipientType;

import com.velnovia.core.recipients.Bech32;
import com.velnovia.core.recipients.X25519Recipient;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class RecipientParser {

    /**
     * Matches one ASCII letter or digit followed by up to 38 letters, digits or hyphens, so 1 to
     * 39 characters in all.
     */
    public static final Regex identifierPattern = new Regex("[A-Za-z0-9][A-Za-z0-9-]{0,38}");

    /**
     * Returns false when the type is not SSH_RSA or the stored value does not parse. Otherwise it
     * decides weakness only from the modulus length in bytes.
     */
    public static boolean isWeakRsaKey(StoredRecipientType type, String storedValue) {
        SshRsaPublicKey parsed = parseSshRsaKey(type, storedValue);
        if (parsed == null) return false;
        BigInteger n = parsed.modulus;
        BigInteger e = parsed.exponent;
        if (n.signum() <= 0) {
            Requirements.failWithMessage("RSA modulus must be positive");
            return false;
        }
        if (e.signum() <= 0) {
            Requirements.failWithMessage("RSA exponent must be positive");
            return false;
        }
        // Digest of the encoded key; the result is not used further.
        byte[] data = SshWire.encodeRsaPublicKey(e, n);
        FingerprintDigest digest = new FingerprintDigest();
        digest.update(data, 0, data.length);
        byte[] result = new byte[32];
        digest.finish(0, result);
        ByteArrays.copyOfRange(result, 0, 4);
        // Rounds the bit length up to whole bytes. A 2047-bit modulus gives (2047+7)/8 = 256 bytes
        // and is not weak; a 2040-bit modulus gives 2047/8 = 255 bytes and is.
        int modulusBytes = (n.bitLength() + 7) / 8;
        // Moduli shorter than 256 bytes (2048 bits) count as weak.
        return modulusBytes < 256;
    }

    /**
     * Trims the input and tests the prefixes in order. The first branch that matches either
     * returns or throws, so no later branch ever sees that input.
     */
    public static ParsedRecipient parseRecipient(String input, AppContextHolder context) throws RecipientException {
        String recipient = StringsKt.trim(input).toString();
        // Whitespace-only input trims to empty and is rejected as EMPTY before any prefix test
        // runs.
        if (recipient.length() == 0) throw new RecipientException(RecipientProblem.EMPTY, null, 0, null, 14);

        // Must stay ahead of the plain "age1" test below, which would also match this prefix.
        if (StringsKt.startsWith(recipient, "age1pq", false)) {
            byte[] combined;
            try {
                MlKemX25519Recipient.Companion.getClass();
                kotlin.Pair parts = Bech32.decode(recipient);
                String hrp = (String) parts.getFirst();
                byte[] data = (byte[]) parts.getSecond();
                if (!Objects.equals(hrp, "age1pq")) {
                    throw new IllegalArgumentException("expected HRP 'age1pq', got '" + hrp + "'");
                }
                // 1216 bytes is the 1184-byte ML-KEM-768 encapsulation key followed by 32 bytes of
                // X25519 key (1216 - 1184 = 32).
                if (data.length != 1216) {
                    throw new IllegalArgumentException("expected 1216-byte public key, got " + data.length);
                }
                byte[] mlkemPublic = ByteArrays.copyOfRange(data, 0, 1184);
                if (!VaultCache.isValidEncapsulationKey(mlkemPublic)) {
                    throw new IllegalArgumentException("age1pq1 recipient has a malformed ML-KEM-768 key");
                }
                byte[] x25519Bytes = ByteArrays.copyOfRange(data, 1184, data.length);
                if (x25519Bytes.length != 32) {
                    throw new IllegalArgumentException(
                            "age1pq1 recipient X25519 key must be 32 bytes, got " + x25519Bytes.length);
                }
                byte[] enc = data;
                if (enc.length != 1216) {
                    String msg = "MLKEM768-X25519 public key must be 1216 bytes, got " + enc.length;
                    throw new IllegalArgumentException(msg.toString());
                }
                combined = data;
            } catch (Exception e) {
                throw new RecipientException(RecipientProblem.BAD_QUANTUM_SAFE, null, 0, e, 6);
            }
            // Stores all 1216 decoded bytes as base64, with abbreviateRecipient's short form of
            // the pasted text alongside.
            return new ParsedRecipient(
                    StoredRecipientType.MLKEM768X25519,
                    IdentityCodecKt.encodeBase64(combined),
                    null,
                    abbreviateRecipient(recipient),
                    StoredRecipientSource.PASTE_AGE,
                    null
            );
        }

        HybridRecipient.Companion.getClass();
        // Tested before the "age1yubikey" and "age1" branches, since tag strings also begin with
        // "age1". The HRP fixes the size: "age1tag" needs 33 bytes and "age1tagpq" needs 1249.
        if (HybridRecipientCompanion.matches(recipient)) {
            byte[] combined;
            boolean pq;
            try {
                HybridRecipient.Companion.getClass();
                String trimmed = StringsKt.trim(recipient).toString();
                kotlin.Pair parts = Bech32.decode(trimmed);
                String hrp = (String) parts.getFirst();
                byte[] data = (byte[]) parts.getSecond();
                if (Objects.equals(hrp, "age1tag")) {
                    if (data.length != 33) {
                        throw new IllegalArgumentException("age1tag1 recipient must be a 33-byte compressed point");
                    }
                } else if (Objects.equals(hrp, "age1tagpq")) {
                    if (data.length != 1249) {
                        throw new IllegalArgumentException("age1tagpq1 recipient must be 1249 bytes");
                    }
                    byte[] mlkem = ByteArrays.copyOfRange(data, 0, 1184);
                    if (!VaultCache.isValidEncapsulationKey(mlkem)) {
                        throw new IllegalArgumentException("age1tagpq1 recipient has a malformed ML-KEM-768 key");
                    }
                } else {
                    throw new IllegalArgumentException("expected HRP 'age1tag' or 'age1tagpq', got '" + hrp + "'");
                }
                byte[] bArr = data;
                byte[] clone = Arrays.copyOf(bArr, bArr.length);
                int len = data.length;
                pq = false;
                // Derives pq again from the length: 33 gives false and 1249 gives true. The HRP
                // checks above already limit data to these two sizes.
                if (len != 33) {
                    if (len == 1249) {
                        pq = true;
                    } else {
                        throw new IllegalArgumentException("tag recipient must be 33 or 1249 bytes, got " + data.length);
                    }
                }
                byte[] raw = clone;
                kotlin.Lazy curve = P256Ecc.CURVE;
                // The post-quantum form carries the curve point after the 1184-byte ML-KEM key.
                byte[] compressed = pq ? ByteArrays.copyOfRange(clone, 1184, clone.length) : clone;
                // The returned point is discarded, so only an exception thrown here rejects the
                // key. For the pq form the slice is 1249 - 1184 = 65 bytes.
                P256Ecc.decodePoint(compressed);
                combined = raw;
            } catch (Exception e) {
                throw new RecipientException(RecipientProblem.BAD_HARDWARE_TAG, null, 0, e, 6);
            }
            // Stores the whole decoded payload, so a TAG_PQ value includes its ML-KEM part.
            return new ParsedRecipient(
                    pq ? StoredRecipientType.TAG_PQ : StoredRecipientType.TAG,
                    IdentityCodecKt.encodeBase64(combined),
                    null,
                    abbreviateRecipient(recipient),
                    StoredRecipientSource.PASTE_AGE,
                    null
            );
        }

        if (StringsKt.startsWith(recipient, "age1yubikey", false)) {
            byte[] combined;
            try {
                kotlin.Pair parts = Bech32.decode(recipient);
                String hrp = (String) parts.getFirst();
                byte[] data = (byte[]) parts.getSecond();
                if (!Objects.equals(hrp, "age1yubikey")) {
                    throw new IllegalArgumentException("expected HRP 'age1yubikey', got '" + hrp + "'");
                }
                if (data.length != 33) {
                    throw new IllegalArgumentException("expected 33-byte compressed P-256 point, got " + data.length);
                }
                byte[] bArr = data;
                if (bArr.length != 33) {
                    throw new IllegalArgumentException("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                }
                // Masking with 0xFF makes the byte unsigned before the comparison. The two
                // accepted values are the SEC1 prefixes for a compressed point.
                int b0 = bArr[0] & 0xFF;
                if (b0 != 2 && b0 != 3) {
                    throw new IllegalArgumentException(
                            "piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                }
                P256Ecc.decodePoint(bArr);
                combined = data;
            } catch (Exception e) {
                throw new RecipientException(RecipientProblem.BAD_YUBIKEY, null, 0, e, 6);
            }
            return new ParsedRecipient(
                    StoredRecipientType.YUBIKEY_P256,
                    IdentityCodecKt.encodeBase64(combined),
                    null,
                    abbreviateRecipient(recipient),
                    StoredRecipientSource.PASTE_AGE,
                    null
            );
        }

        // Reached only for "age1" strings that matched none of the more specific prefixes above;
        // the Bech32 HRP must then be exactly "age".
        if (StringsKt.startsWith(recipient, "age1", false)) {
            byte[] combined;
            try {
                X25519Recipient.Companion.getClass();
                kotlin.Pair parts = Bech32.decode(recipient);
                String hrp = (String) parts.getFirst();
                byte[] data = (byte[]) parts.getSecond();
                if (!Objects.equals(hrp, "age")) {
                    throw new IllegalArgumentException("expected HRP 'age', got '" + hrp + "'");
                }
                if (data.length != 32) {
                    throw new IllegalArgumentException("expected 32-byte pub key, got " + data.length);
                }
                byte[] bArr = data;
                if (bArr.length != 32) {
                    throw new IllegalArgumentException("X25519 public key must be 32 bytes");
                }
                combined = data;
            } catch (Exception e) {
                throw new RecipientException(RecipientProblem.BAD_AGE, null, 0, e, 6);
            }
            return new ParsedRecipient(
                    StoredRecipientType.X25519,
                    IdentityCodecKt.encodeBase64(combined),
                    null,
                    abbreviateRecipient(recipient),
                    StoredRecipientSource.PASTE_AGE,
                    null
            );
        }

        // Splits into at most three whitespace fields, so everything after the key stays as one
        // comment. For example, "ssh-ed25519 AAAA laptop key" yields the comment "laptop key",
        // while a line with only two fields gives a null comment.
        if (StringsKt.startsWith(recipient, "ssh-ed25519 ", false) || StringsKt.startsWith(recipient, "ssh-rsa ", false)) {
            StoredRecipientSource source = StoredRecipientSource.PASTE_SSH;
            String trimmed = StringsKt.trim(recipient).toString();
            Regex whitespace = new Regex("\\s+");
            List parts = whitespace.split(trimmed, 3);
            String comment = parts.size() == 3 ? (String) parts.get(2) : null;
            return parseSshRecipient(recipient, source, null, context, comment);
        }

        // Any text matching none of the prefixes, including other SSH key types, ends here as
        // UNRECOGNIZED.
        throw new RecipientException(RecipientProblem.UNRECOGNIZED, null, 0, null, 14);
    }

    /**
     * Reverses the SSH_RSA storage format by base64-decoding back to the original text line and
     * parsing it again. Returns null for other types and for keys that parse as a non-RSA type. It
     * also returns null when decoding or parsing throws, because the Throwable is captured in an
     * ErrorResult and then dropped.
     */
    public static SshRsaPublicKey parseSshRsaKey(StoredRecipientType type, String storedValue) {
        SshRsaPublicKey receiver = null;
        if (type != StoredRecipientType.SSH_RSA) return null;
        Object result;
        try {
            SshPublicKeyCompanion companion = SshPublicKey.Companion;
            byte[] decoded = IdentityCodecKt.decodeBase64(storedValue);
            String asText = new String(decoded, StandardCharsets.UTF_8);
            companion.getClass();
            SshPublicKey key = SshPublicKeyCompanion.parse(asText);
            result = key instanceof SshRsaPublicKey ? (SshRsaPublicKey) key : null;
        } catch (Throwable t) {
            result = new ErrorResult(t);
        }
        if (!(result instanceof ErrorResult)) receiver = (SshRsaPublicKey) result;
        return receiver;
    }

    /**
     * Gives the bit length of the stored modulus, for example 4096, or null whenever
     * parseSshRsaKey yields null.
     */
    public static Integer rsaKeyBits(StoredRecipientType type, String storedValue) {
        SshRsaPublicKey parsed = parseSshRsaKey(type, storedValue);
        return parsed != null ? parsed.modulus.bitLength() : null;
    }

    /**
     * Strings of up to 16 characters are returned unchanged. A longer string becomes its first 10
     * characters, an ellipsis and its last 4, so 15 characters in all.
     */
    public static String abbreviateRecipient(String value) {
        if (value.length() <= 16) return value;
        return StringsKt.take(value, 10) + '\u2026' + StringsKt.takeLast(value, 4);
    }

    /**
     * Parses the line once, and a parse failure is reported as BAD_SSH. Ed25519 keys store their
     * 32 raw key bytes as base64, while RSA keys store the whole trimmed line. The display name is
     * the comment when it is non-blank, otherwise a per-type default string resource.
     */
    public static ParsedRecipient parseSshRecipient(String trimmed, StoredRecipientSource source, String normalizedComment, AppContextHolder context, String comment) throws RecipientException {
        SshPublicKey key;
        Context androidContext = context.context;
        try {
            SshPublicKey.Companion.getClass();
            key = SshPublicKeyCompanion.parse(trimmed);
        } catch (Exception e) {
            throw new RecipientException(RecipientProblem.BAD_SSH, null, 0, e, 6);
        }
        String displayName;
        if (key instanceof SshEd25519PublicKey) {
            try {
                byte[] pub = ((SshEd25519PublicKey) key).keyBytes;
                // Length and key validation failures here are reported as BAD_SSH_ED25519,
                // separate from the general parse failure above.
                if (pub.length != 32) {
                    throw new IllegalArgumentException("Ed25519 public key must be 32 bytes");
                }
                Ed25519Keys.validatePublicKey(pub);
                // Digest of the encoded key; the result is not used further.
                byte[] derBlob = SshWire.toSshWireFormat(pub);
                FingerprintDigest digest = new FingerprintDigest();
                digest.update(derBlob, 0, derBlob.length);
                byte[] result = new byte[32];
                digest.finish(0, result);
                ByteArrays.copyOfRange(result, 0, 4);
            } catch (Exception e) {
                throw new RecipientException(RecipientProblem.BAD_SSH_ED25519, null, 0, e, 6);
            }
            StoredRecipientType type = StoredRecipientType.SSH_ED25519;
            String value = IdentityCodecKt.encodeBase64(((SshEd25519PublicKey) key).keyBytes);
            // Null and blank comments both fall back to the default name, but the raw comment,
            // blank or not, is still stored in the result.
            if (comment == null) {
                displayName = androidContext.getString(R.string.identities_default_name_ssh);
            } else {
                String nonBlank = StringsKt.isBlank(comment) ? null : comment;
                displayName = nonBlank == null ? androidContext.getString(R.string.identities_default_name_ssh) : nonBlank;
            }
            return new ParsedRecipient(type, value, comment, displayName, source, normalizedComment);
        }
        if (key instanceof SshRsaPublicKey) {
            StoredRecipientType type = StoredRecipientType.SSH_RSA;
            // RSA keeps the full text line rather than raw key bytes, so parseSshRsaKey can later
            // parse it again.
            byte[] bytes = StringsKt.trim(trimmed).toString().getBytes(StandardCharsets.UTF_8);
            String value = IdentityCodecKt.encodeBase64(bytes);
            if (comment == null) {
                displayName = androidContext.getString(R.string.identities_default_name_ssh_rsa);
            } else {
                String nonBlank = StringsKt.isBlank(comment) ? null : comment;
                displayName = nonBlank == null ? androidContext.getString(R.string.identities_default_name_ssh_rsa) : nonBlank;
            }
            return new ParsedRecipient(type, value, comment, displayName, source, normalizedComment);
        }
        // Any other SshPublicKey subtype returned by parse ends at CoroutineError.unreachable().
        CoroutineError.unreachable();
        return null;
    }
}
