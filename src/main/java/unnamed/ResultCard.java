/*
 * Turns pasted private-key text into a StoredIdentity record. parseOpenSshPrivateKey parses
 * OpenSSH text with an optional passphrase. It turns parser failures into KeyImportException kinds
 * by matching the message text, then hands the parsed key to sshKeyToIdentity, which builds an
 * SSH_ED25519 or SSH_RSA record. ageKeyToIdentity decodes Bech32 age secret keys and takes the
 * hybrid ML-KEM/X25519 path or the plain X25519 path depending on the prefix. Every record gets a
 * fresh random UUID, a type default name when the trimmed name is blank, base64 recipient and
 * secret fields, and the current time.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.ExtractedText;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.core.recipients.Bech32;
import com.velnovia.core.recipients.HybridIdentity;
import com.velnovia.core.recipients.X25519Identity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.text.StringsKt;

import org.bouncycastle.crypto.digests.SHAKEDigest;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public abstract class ResultCard {

    /**
     * Expects parsedKey to come from KeyParser.parse on the same keyText and passphrase. Only the
     * RSA branch reads keyText and passphrase again, because it re-serializes the original text
     * instead of rebuilding it from the parsed fields.
     */
    public static StoredIdentity sshKeyToIdentity(ParsedKey parsedKey, String keyText, String passphrase, String name, AppContextHolder namer) {
        try {
            if (parsedKey instanceof OpenSshEd25519Key) {
                byte[] privateKey = ((OpenSshEd25519Key) parsedKey).privateKey;
                // The public key is derived from the private key bytes, so the recipient is the
                // raw public key and the secret is the raw private key, both in base64.
                Ed25519Keys keys = new Ed25519Keys(privateKey);
                String id = UUID.randomUUID().toString();
                String trimmedName = StringsKt.trim((CharSequence) name).toString();
                // A name such as "   " trims to empty and counts as blank, so namer supplies the
                // type's default name. Any other name is kept in its trimmed form. The other
                // builders below follow the same rule.
                String displayName = StringsKt.isBlank(trimmedName) ? namer.defaultName(StoredIdentityType.SSH_ED25519) : trimmedName;
                String recipient = IdentityCodecKt.encodeBase64(keys.publicKey);
                String secret = IdentityCodecKt.encodeBase64(privateKey);
                long currentTimeMillis = System.currentTimeMillis();
                return new StoredIdentity(id, displayName, StoredIdentityType.SSH_ED25519, recipient, secret, null, null, currentTimeMillis, null);
            }
            if (parsedKey instanceof RsaParsedKey) {
                String serialized;
                try {
                    byte[] header = RsaKeySerializer.header;
                    // A passphrase made only of whitespace counts as no passphrase, matching the
                    // rule in parseOpenSshPrivateKey.
                    serialized = RsaKeySerializer.reserialize(StringsKt.trim((CharSequence) keyText).toString(), passphrase != null && !StringsKt.isBlank(passphrase) ? passphrase : null);
                } catch (Exception e) {
                    // Any failure here, including a passphrase problem, is reported as MALFORMED
                    // with the cause's message.
                    throw new KeyImportException(ImportErrorKind.MALFORMED, "Couldn't re-serialize the RSA key (" + e.getMessage() + ").");
                }
                byte[] wireConstants = SshWire.constants;
                RsaParsedKey rsaKey = (RsaParsedKey) parsedKey;
                // The public part is the SSH wire encoding of the exponent and modulus, in base64.
                String publicBlob = IdentityCodecKt.encodeBase64(SshWire.encodeRsaPublicKey(rsaKey.exponent, rsaKey.modulus));
                String comment = null;
                if (rsaKey.comment != null) {
                    comment = StringsKt.trim((CharSequence) rsaKey.comment).toString();
                }
                // A null comment, or one that is only whitespace, becomes empty, so the trailing
                // field is dropped.
                if (comment == null) {
                    comment = "";
                }
                // For example, blob "AAAA" with comment " laptop " gives "ssh-rsa AAAA laptop",
                // and a null comment gives "ssh-rsa AAAA".
                String recipientLine = comment.length() == 0 ? "ssh-rsa ".concat(publicBlob) : "ssh-rsa " + publicBlob + " " + comment;
                String id = UUID.randomUUID().toString();
                String trimmedName = StringsKt.trim((CharSequence) name).toString();
                String displayName = StringsKt.isBlank(trimmedName) ? namer.defaultName(StoredIdentityType.SSH_RSA) : trimmedName;
                Charset charset = StandardCharsets.UTF_8;
                // Unlike Ed25519, the RSA recipient is the whole text line encoded as UTF-8 and
                // then base64. The secret is the re-serialized key text encoded the same way.
                String recipient = IdentityCodecKt.encodeBase64(recipientLine.getBytes(charset));
                String secret = IdentityCodecKt.encodeBase64(serialized.getBytes(charset));
                // The stored comment is the original one, untrimmed and possibly null.
                String keyComment = rsaKey.comment;
                long currentTimeMillis = System.currentTimeMillis();
                return new StoredIdentity(id, displayName, StoredIdentityType.SSH_RSA, recipient, secret, keyComment, null, currentTimeMillis, null);
            }
            // Reached only when parsedKey is neither of the two handled key types.
            CoroutineError.unreachable();
            return null;
        } catch (Throwable thrown) {
            // A KeyImportException or any other throwable leaves unchanged, without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    public static StoredIdentity ageKeyToIdentity(String keyText, String name, AppContextHolder namer) {
        try {
            // Forces a NullPointerException on null input before any work is done.
            keyText.getClass();
            name.getClass();
            String trimmedKey = StringsKt.trim((CharSequence) keyText).toString();
            // Upper-casing with Locale.ROOT lets lowercase or mixed-case keys take the same path
            // no matter what the device locale is.
            String upperCase = trimmedKey.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            // The PQ check has to come first because "AGE-SECRET-KEY-PQ-" itself starts with
            // "AGE-SECRET-KEY-".
            boolean hybrid = StringsKt.startsWith(upperCase, "AGE-SECRET-KEY-PQ-", false);
            ImportErrorKind malformed = ImportErrorKind.MALFORMED;
            if (hybrid) {
                byte[] publicKey;
                byte[] seedCopy;
                try {
                    HybridIdentity.Companion.getClass();
                    // Decoding yields the HRP and the data bytes. The HRP comparison below ignores
                    // case.
                    kotlin.Pair decoded = Bech32.decode(trimmedKey);
                    String hrp = (String) decoded.getFirst();
                    byte[] seed = (byte[]) decoded.getSecond();
                    if (!StringsKt.equals(hrp, "AGE-SECRET-KEY-PQ-", true)) {
                        throw new IllegalArgumentException("expected HRP 'AGE-SECRET-KEY-PQ-', got '" + hrp + "'");
                    }
                    if (seed.length != 32) {
                        throw new IllegalArgumentException("expected 32-byte seed, got " + seed.length);
                    }
                    if (seed.length != 32) {
                        throw new IllegalArgumentException(("hybrid seed must be 32 bytes, got " + seed.length).toString());
                    }
                    // the seed expands into 64 bytes for ML-KEM and 32 for X25519
                    SHAKEDigest digest = new SHAKEDigest(256);
                    digest.update(seed, 0, seed.length);
                    // 64 + 32 = 96 bytes of SHAKE256 output. The same seed always gives the same
                    // two key halves, and changing a split point changes the derived public key.
                    byte[] expanded = new byte[96];
                    digest.doOutput(expanded, 0, 96);
                    byte[] mlkemSeed = ByteArrays.copyOfRange(expanded, 0, 64);
                    byte[] x25519Secret = ByteArrays.copyOfRange(expanded, 64, 96);
                    KeyPairResult keyPair = VaultCache.generateKeyPair(mlkemSeed);
                    byte[] x25519Public = new X25519Identity(x25519Secret).getPublicKey();
                    // The recipient is the ML-KEM public key followed by the 32-byte X25519 public
                    // key, in that order.
                    publicKey = ByteArrays.concat(keyPair.publicKey, x25519Public);
                    // Only the 32-byte seed is kept as the secret, since both key halves can be
                    // re-derived from it by repeating this expansion.
                    seedCopy = Arrays.copyOf(seed, seed.length);
                } catch (Exception e) {
                    // Every failure in the block, from decoding through key generation, becomes
                    // MALFORMED with a fixed message and no attached cause.
                    throw new KeyImportException(malformed, "Not a valid AGE-SECRET-KEY-PQ-1\u2026 string.");
                }
                String id = UUID.randomUUID().toString();
                String trimmedName = StringsKt.trim((CharSequence) name).toString();
                String displayName = StringsKt.isBlank(trimmedName) ? namer.defaultName(StoredIdentityType.MLKEM768X25519) : trimmedName;
                String recipient = IdentityCodecKt.encodeBase64(publicKey);
                String secret = IdentityCodecKt.encodeBase64(seedCopy);
                long currentTimeMillis = System.currentTimeMillis();
                return new StoredIdentity(id, displayName, StoredIdentityType.MLKEM768X25519, recipient, secret, null, null, currentTimeMillis, null);
            }
            byte[] privateKey;
            byte[] publicKey;
            try {
                X25519Identity.Companion.getClass();
                // The plain path accepts only the "AGE-SECRET-KEY-" HRP with 32 data bytes.
                kotlin.Pair decoded = Bech32.decode(trimmedKey);
                String hrp = (String) decoded.getFirst();
                privateKey = (byte[]) decoded.getSecond();
                if (!StringsKt.equals(hrp, "AGE-SECRET-KEY-", true)) {
                    throw new IllegalArgumentException("expected HRP 'AGE-SECRET-KEY-', got '" + hrp + "'");
                }
                if (privateKey.length != 32) {
                    throw new IllegalArgumentException("expected 32-byte private key, got " + privateKey.length);
                }
                // The X25519 public key is computed from the decoded private key.
                publicKey = new X25519Identity(privateKey).getPublicKey();
                if (privateKey.length != 32) {
                    throw new IllegalArgumentException("X25519 private key must be 32 bytes");
                }
            } catch (Exception e) {
                // As in the hybrid path, any decode or derivation error becomes the same fixed
                // MALFORMED message.
                throw new KeyImportException(malformed, "Not a valid AGE-SECRET-KEY-1\u2026 string.");
            }
            String id = UUID.randomUUID().toString();
            String trimmedName = StringsKt.trim((CharSequence) name).toString();
            String displayName = StringsKt.isBlank(trimmedName) ? namer.defaultName(StoredIdentityType.X25519) : trimmedName;
            String recipient = IdentityCodecKt.encodeBase64(publicKey);
            String secret = IdentityCodecKt.encodeBase64(privateKey);
            long currentTimeMillis = System.currentTimeMillis();
            return new StoredIdentity(id, displayName, StoredIdentityType.X25519, recipient, secret, null, null, currentTimeMillis, null);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Parsing and building are separate steps, so each step's errors are mapped on their own.
     */
    public static StoredIdentity parseOpenSshPrivateKey(String keyText, String passphrase, String name, AppContextHolder namer) {
        try {
            ImportErrorKind malformed = ImportErrorKind.MALFORMED;
            keyText.getClass();
            name.getClass();
            ParsedKey parsedKey;
            try {
                KeyParser keyParser = ParsedKey.Companion;
                String trimmedKey = StringsKt.trim((CharSequence) keyText).toString();
                // A blank passphrase is passed to the parser as null.
                String effectivePassphrase = passphrase != null && !StringsKt.isBlank(passphrase) ? passphrase : null;
                keyParser.getClass();
                parsedKey = KeyParser.parse(trimmedKey, effectivePassphrase);
            } catch (Exception e) {
                // When an exception has no message, its simple class name is used instead, so the
                // matching below and the user-facing text always have something to work with.
                String message = e.getMessage();
                if (message == null) {
                    message = e.getClass().getSimpleName();
                }
                // Checks run in this order. The two passphrase phrases must match exactly, while
                // "unsupported" is matched ignoring case. For example, "Unsupported cipher"
                // becomes UNSUPPORTED and keeps the parser's message as its text.
                if (StringsKt.contains(message, "no passphrase provided", false)) {
                    throw new KeyImportException(ImportErrorKind.PASSPHRASE_REQUIRED, "This key is passphrase-protected. Enter its passphrase.");
                }
                if (StringsKt.contains(message, "wrong passphrase", false)) {
                    throw new KeyImportException(ImportErrorKind.WRONG_PASSPHRASE, "Wrong passphrase.");
                }
                if (StringsKt.contains(message, "unsupported", true)) {
                    throw new KeyImportException(ImportErrorKind.UNSUPPORTED, message, e);
                }
                // Any other parser error becomes MALFORMED with the message appended and the
                // original exception attached as the cause.
                throw new KeyImportException(malformed, "Couldn't read that OpenSSH key (" + message + ").", e);
            }
            try {
                // lets the checked KeyImportException be caught on its own below
                if (false) {
                    throw (KeyImportException) null;
                }
                // A KeyImportException from the builder, such as the RSA re-serialize failure,
                // passes through unchanged. Any other exception becomes MALFORMED without an
                // attached cause.
                return sshKeyToIdentity(parsedKey, keyText, passphrase, name, namer);
            } catch (KeyImportException e) {
                throw e;
            } catch (Exception e) {
                String message = e.getMessage();
                if (message == null) {
                    message = e.getClass().getSimpleName();
                }
                throw new KeyImportException(malformed, "Couldn't read that OpenSSH key (" + message + ").");
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so this cast is never checked and any Throwable is thrown as it
        // is. The RuntimeException return type lets callers write "throw rethrowUnchecked(...)" to
        // end a code path.
        throw (T) thrown;
    }
}
