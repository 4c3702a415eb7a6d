/*
 * Protects a secret with a password by deriving a key-encryption key with ScryptKdf, passing it
 * through a device-held MAC key, and storing the wrapped result in a versioned blob. A blob is
 * laid out as one version byte, one work-factor byte (log2 of the KDF cost), a 16-byte salt and
 * the wrapped bytes. createKeyBlob writes version 2 at work factor 16. parseKeyBlob reads versions
 * 1 and 2 and flags blobs that should be rewritten, and chooseKeyStrategy parses two blobs to pick
 * how to unlock. Intermediate key arrays are zeroed in finally blocks once used.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class AppPasswordKeys {

    public static final byte[] kekLabel = "VelnoVia password KEK v2".getBytes(TextCharsets.LABEL);

    public static final SecureRandom random = new SecureRandom();

    /**
     * The device key is ensured first, then a fresh random salt yields a KEK at work factor 16,
     * which feeds computeDeviceKey. wrapFn receives the 32-byte device key, and its output follows
     * the header. That key array is zeroed as soon as wrapFn returns, so wrapFn must not keep it.
     * parseKeyBlob rejects blobs under 46 bytes, so the wrapped part must be at least 28 bytes to
     * be read back.
     */
    public static byte[] createKeyBlob(char[] password, KeyStrategy keyStrategy, Function1 wrapFn) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, KeyBlobException {
        ((DeviceKeyBackend) keyStrategy).ensureKey();

        byte[] salt = new byte[16];
        random.nextBytes(salt);

        byte[] kek = deriveKey(password, salt, 16);
        try {
            byte[] deviceKey = computeDeviceKey(keyStrategy, kek);
            try {
                // The header {2, 16} records version 2 and work factor 16, matching the derivation
                // above.
                byte[] blob = ByteArrays.concat(new byte[]{2, 16}, salt);
                return ByteArrays.concat(blob, (byte[]) wrapFn.invoke(deviceKey));
            } finally {
                Arrays.fill(deviceKey, (byte) 0);
            }
        } finally {
            Arrays.fill(kek, (byte) 0);
        }
    }

    /**
     * The result carries the plaintext, the KEK, salt, work factor and version, plus two flags.
     * The plaintext is null when no key is available or decryption fails. A rewrite is suggested
     * for version 1 or a work factor below 16. The device-key flag is true only for version 2 when
     * computeDeviceKey failed.
     */
    public static KeyBlobResult parseKeyBlob(char[] password, byte[] blob, KeyStrategy keyStrategy) throws KeyBlobException {
        if (blob == null) {
            byte[] salt = new byte[16];
            byte[] kek = deriveKey(password, salt, 16);
            // the device key is computed and discarded; failures are ignored
            try {
                byte[] deviceKey = computeDeviceKey(keyStrategy, kek);
                Arrays.fill(deviceKey, (byte) 0);
            } catch (Throwable e) {
            }
            return new KeyBlobResult(null, kek, salt, 16, 0, false, false);
        }

        // 46 is 2 header bytes, plus 16 salt bytes, plus at least 28 wrapped bytes.
        if (blob.length < 46) {
            throw new KeyBlobException("key blob too short");
        }
        byte version = blob[0];
        if (version != 1 && version != 2) {
            throw new KeyBlobException("unknown key blob version " + version);
        }
        byte log2N = blob[1];
        // Work factors outside 10 to 22 are refused, which caps a single derivation at cost 2^22.
        if (log2N < 10 || log2N > 22) {
            throw new KeyBlobException("implausible work factor " + log2N);
        }
        byte[] salt = ByteArrays.copyOfRange(blob, 2, 18);
        byte[] wrapped = ByteArrays.copyOfRange(blob, 18, blob.length);

        byte[] kek = deriveKey(password, salt, log2N);
        // extra throwaway derivations bring a low work factor up to the cost of 2^16
        if (log2N < 16) {
            // For log2N = 14, this runs (1 << 2) - 1 = 3 extra derivations, four in total, each of
            // cost 2^14.
            for (int i = 0, iterations = (1 << (16 - log2N)) - 1; i < iterations; i++) {
                Arrays.fill(deriveKey(password, new byte[16], log2N), (byte) 0);
            }
        }

        // A device-key failure of any kind is caught and kept as an ErrorResult. Parsing
        // continues, and the failure shows only in the plaintext and flags.
        Object deviceKeyOrError;
        try {
            deviceKeyOrError = computeDeviceKey(keyStrategy, kek);
        } catch (Throwable e) {
            deviceKeyOrError = new ErrorResult(e);
        }

        boolean deviceKeyUnavailable = deviceKeyOrError instanceof ErrorResult;
        byte[] deviceKey = deviceKeyUnavailable ? null : (byte[]) deviceKeyOrError;

        byte[] aesKey;
        // Version 2 decrypts with the device key. Version 1 clears the unused device key and
        // decrypts with a copy of the KEK. The copy is needed because aesKey is zeroed after
        // decryption, while kek is still returned.
        if (version == 2) {
            aesKey = deviceKey;
        } else {
            if (deviceKey != null) {
                Arrays.fill(deviceKey, (byte) 0);
            }
            aesKey = Arrays.copyOf(kek, kek.length);
        }

        byte[] passwordBytes = null;
        // Any Exception from decryption, such as a wrong key, leaves the plaintext null instead of
        // propagating.
        if (aesKey != null) {
            try {
                passwordBytes = AesGcmCipher.decrypt(aesKey, wrapped);
            } catch (Exception e) {
                passwordBytes = null;
            } finally {
                Arrays.fill(aesKey, (byte) 0);
            }
        }

        return new KeyBlobResult(passwordBytes, kek, salt, log2N, version, version == 1 || log2N < 16, version == 2 && deviceKeyUnavailable);
    }

    /**
     * Both blobs are always parsed, even when one is null, and the app blob wins if it decrypts.
     * Otherwise, a decryptable unlock blob yields a DeviceKeyUnlock. A version-2 app blob that did
     * not decrypt raises a KeyBlobException with the flag true, when its device key failed during
     * parsing or ensureKey reported the key available. Anything else falls back to NoKeyUnlock.
     */
    public static UnlockStrategy chooseKeyStrategy(char[] password, byte[] appBlob, byte[] unlockBlob) throws KeyBlobException {
        DeviceKeyBackend b = DeviceKeyBackend.INSTANCE;
        boolean deviceKeyAvailable;
        try {
            // The result of ensureKey is read as a Boolean, and any throwable counts as
            // unavailable.
            deviceKeyAvailable = (Boolean) b.ensureKey();
        } catch (Throwable e) {
            deviceKeyAvailable = false;
        }
        KeyBlobResult appResult = parseKeyBlob(password, appBlob, b);
        byte[] ex = appResult.kek;
        KeyBlobResult unlockResult = parseKeyBlob(password, unlockBlob, b);
        byte[] ex2 = unlockResult.kek;
        try {
            if (appResult.plaintext != null) {
                return new AppPasswordUnlock(appResult.plaintext, appResult.needsRewrap);
            } else if (unlockResult.plaintext != null) {
                // The KEK is copied because the finally block below zeroes the KEK arrays of both
                // results.
                return new DeviceKeyUnlock(unlockResult.workFactor, Arrays.copyOf(ex2, ex2.length), unlockResult.salt);
            } else if (appResult.version == 2 && (appResult.deviceKeyMissing || deviceKeyAvailable)) {
                throw new KeyBlobException("device key for the app password is missing", true);
            } else {
                return NoKeyUnlock.INSTANCE;
            }
        } finally {
            Arrays.fill(ex, (byte) 0);
            Arrays.fill(ex2, (byte) 0);
        }
    }

    public static byte[] wrapAppPassword(char[] password, byte[] appBytes) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, KeyBlobException {
        DeviceKeyBackend b = DeviceKeyBackend.INSTANCE;
        return createKeyBlob(password, b, new KeyedCodec(2, appBytes));
    }

    /**
     * The device backend MACs the fixed label followed by the derived key. A MAC under 32 bytes is
     * an error, and exactly 32 bytes is returned as is. A longer one, such as 64 bytes, is cut to
     * its first 32 and the full array zeroed. The label-plus-key input is zeroed in every case.
     */
    public static byte[] computeDeviceKey(KeyStrategy keyStrategy, byte[] derivedKey) throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, KeyBlobException {
        byte[] input = ByteArrays.concat(kekLabel, derivedKey);
        try {
            byte[] mac = ((DeviceKeyBackend) keyStrategy).mac(input);
            if (mac.length < 32) {
                throw new KeyBlobException("device key returned a short MAC");
            }
            if (mac.length == 32) {
                return mac;
            }
            byte[] truncated = Arrays.copyOf(mac, 32);
            Arrays.fill(mac, (byte) 0);
            return truncated;
        } finally {
            Arrays.fill(input, (byte) 0);
        }
    }

    /**
     * The cost is 1 << log2N, so work factor 16 means 65,536. The password is encoded with
     * TextCharsets.PASSWORD, and that byte copy is zeroed after derivation.
     */
    public static byte[] deriveKey(char[] password, byte[] salt, int log2N) {
        byte[] passwordBytes = new String(password).getBytes(TextCharsets.PASSWORD);
        try {
            return ScryptKdf.derive(1 << log2N, passwordBytes, salt);
        } finally {
            Arrays.fill(passwordBytes, (byte) 0);
        }
    }

    /**
     * For keyType "pin", every character must lie in '0' to '9' (':' follows '9'), and this is
     * checked before the length. So "12a" reports the digits-only error, while an empty PIN passes
     * the loop and fails the 6-digit minimum. Any other keyType needs at least 8 characters. null
     * means the input meets the policy, and keyType must be non-null.
     */
    public static DeferredText validatePolicy(CharSequence password, String keyType) {
        if (keyType.equals("pin")) {
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                if ('0' > c || c >= ':') {
                    Object[] emptyArgs = new Object[0];
                    return new DeferredText(R.string.core_pin_digits_only, ByteArrayUtils.toList(emptyArgs), null);
                }
            }
            if (password.length() < 6) {
                Object[] formatArgs = {6};
                return PolicyErrorFactory.plural(R.plurals.core_pin_min_digits, 6, formatArgs);
            }
        } else if (password.length() < 8) {
            Object[] formatArgs = {8};
            return PolicyErrorFactory.plural(R.plurals.core_password_min_chars, 8, formatArgs);
        }
        return null;
    }

    /**
     * Resolves the policy error into text with the given context, or returns null when the input
     * is acceptable.
     */
    public static String validationMessage(Context context, CharSequence password, String keyType) {
        DeferredText error = validatePolicy(password, keyType);
        return error != null ? error.resolve(context) : null;
    }
}
