/*
 * Manages Android Keystore keys for a vault: three AES-256-GCM secret keys that differ in their
 * authentication rules, plus P-256 key pairs used for ECDH. buildMasterKeySpec and
 * buildPlainKeySpec feed recreateMasterKey and recreatePlainKey, which delete any old entry, try
 * StrongBox first and fall back to regular storage. generateEcKeyPair returns the public point in
 * uncompressed form, and deriveSharedSecret combines a stored private key with a peer point into a
 * 32-byte secret. getKeyState classifies the biometric-only key by probing it with a cipher.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.math.ec.ECCurve;

public abstract class VaultKeys {
    public static volatile Boolean available;

    /**
     * Success gives VALID; AuthException, thrown when the entry is absent or not a secret key,
     * gives MISSING; any other exception, such as a failed cipher init, gives INVALIDATED.
     */
    public static final KeyState getKeyState() {
        KeyState keyState = KeyState.INVALIDATED;
        try {
            probeBiometricOnlyKey();
            return KeyState.VALID;
        } catch (AuthException e) {
            return KeyState.MISSING;
        } catch (Exception e) {
            return keyState;
        }
    }

    /**
     * The master AES key is 256-bit GCM without padding, with purposes 3 (encrypt and decrypt),
     * needs user authentication and is invalidated when biometrics are enrolled. From API 30 a
     * timeout of 0 demands authentication for every use, and type 3 accepts a strong biometric or
     * the device credential. StrongBox is requested only when asked for and only on API 28 or
     * later.
     */
    public static final KeyGenParameterSpec buildMasterKeySpec(boolean strongBox) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("com.velnovia.app.vault.master", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true);
        if (Build.VERSION.SDK_INT >= 30)
            builder.setUserAuthenticationParameters(0, 3);
        if (strongBox && Build.VERSION.SDK_INT >= 28)
            builder.setIsStrongBoxBacked(true);
        KeyGenParameterSpec buildSpec = builder.build();
        return buildSpec;
    }

    /**
     * This matches the master spec under its own alias, except that from API 30 the authentication
     * type is 2, a strong biometric only, so the device credential cannot unlock it.
     */
    public static final KeyGenParameterSpec buildBiometricOnlyKeySpec(boolean strongBox) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("com.velnovia.app.vault.master.biometriconly", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true);
        if (Build.VERSION.SDK_INT >= 30)
            builder.setUserAuthenticationParameters(0, 2);
        if (strongBox && Build.VERSION.SDK_INT >= 28)
            builder.setIsStrongBoxBacked(true);
        KeyGenParameterSpec buildSpec = builder.build();
        return buildSpec;
    }

    /**
     * Unlike the other two specs, no user authentication is required, so the key can be used
     * without a prompt.
     */
    public static final KeyGenParameterSpec buildPlainKeySpec(boolean strongBox) {
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("com.velnovia.app.vault.master.plain", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256);
        if (strongBox && Build.VERSION.SDK_INT >= 28)
            builder.setIsStrongBoxBacked(true);
        KeyGenParameterSpec buildSpec = builder.build();
        return buildSpec;
    }

    public static final void deleteKeyAlias(String keyAlias) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        // An AndroidKeyStore instance must be loaded with null before it is queried; the entry is
        // deleted only if the alias exists, so an absent alias is a no-op.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(keyAlias))
            keyStore.deleteEntry(keyAlias);
    }

    public static final byte[] deriveSharedSecret(String keyAlias, byte[] peerEphemeralEncoded) throws IOException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableEntryException, CertificateException, InvalidKeySpecException, RecoverableException {
        // ECDH runs inside the keystore between the private key under keyAlias and a peer P-256
        // point. A missing alias or an entry that is not a private key ends in
        // RecoverableException code 2.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
        KeyStore.PrivateKeyEntry privateEntry = entry instanceof KeyStore.PrivateKeyEntry ? (KeyStore.PrivateKeyEntry) entry : null;
        if (privateEntry != null) {
            PrivateKey privateKey = privateEntry.getPrivateKey();
            if (privateKey != null) {
                final KeyAgreement agreement = KeyAgreement.getInstance("ECDH", "AndroidKeyStore");
                agreement.init(privateKey);
                // The peer bytes are decoded on secp256r1, which accepts compressed or
                // uncompressed encodings, and normalized so the affine x and y can be read.
                ECCurve curve = ECNamedCurveTable.getByName("secp256r1").getCurve();
                org.bouncycastle.math.ec.ECPoint peer = curve.decodePoint(peerEphemeralEncoded).normalize();
                final BigInteger x = peer.getAffineXCoord().toBigInteger();
                final BigInteger y = peer.getAffineYCoord().toBigInteger();
                KeyStore keyStore2 = KeyStore.getInstance("AndroidKeyStore");
                keyStore2.load(null);
                PublicKey ownPublic = keyStore2.getCertificate(keyAlias).getPublicKey();
                // The curve parameters come from this alias's own certificate public key, so the
                // rebuilt peer key lies on the curve the agreement was initialised with.
                ECParameterSpec spec = ((ECPublicKey) ownPublic).getParams();
                ECPublicKeySpec keySpec = new ECPublicKeySpec(new ECPoint(x, y), spec);
                PublicKey peerPublic = KeyFactory.getInstance("EC").generatePublic(keySpec);
                agreement.doPhase(peerPublic, true);
                byte[] shared = agreement.generateSecret();
                // For P-256 the shared secret is 32 bytes, so any other length raises code 6.
                if (shared.length != 32)
                    throw new RecoverableException("unexpected ECDH output size " + shared.length, 6);
                return shared;
            }
        }
        throw new RecoverableException("key is gone from the device keystore", 2);
    }

    /** Trims or left-pads the big-endian bytes of a value to exactly 32 bytes. */
    public static final byte[] toFixed32Bytes(BigInteger value) {
        // toByteArray is two's-complement, so a value with bitLength 256 yields 33 bytes, a
        // leading zero sign byte plus 32, and the first is dropped; a value with bitLength 240
        // yields 31 bytes and gets one zero byte prepended.
        byte[] horizontal = value.toByteArray();
        if (horizontal.length == 32)
            return horizontal;
        if (horizontal.length > 32) {
            return ByteArrays.copyOfRange(horizontal, horizontal.length - 32, horizontal.length);
        } else {
            return ByteArrays.concat(new byte[32 - horizontal.length], horizontal);
        }
    }

    public static final void recreateMasterKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The old entry is removed first, so the generated key always starts fresh under the same
        // alias.
        if (keyStore.containsAlias("com.velnovia.app.vault.master"))
            keyStore.deleteEntry("com.velnovia.app.vault.master");
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // StrongBox is tried first on API 28 and later; any exception, e.g. on a device without
        // StrongBox, falls through to the regular spec below.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                generator.init(buildMasterKeySpec(true));
                generator.generateKey();
                return;
            } catch (Exception e) {
            }
        }
        generator.init(buildMasterKeySpec(false));
        generator.generateKey();
    }

    public static final DeviceKeyPair generateEcKeyPair(String keyAlias, boolean perUse, boolean strongBox)
            throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, CertificateException, RecoverableException {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
        // Purpose 64 is key agreement, which the ECDH in deriveSharedSecret needs, on the
        // secp256r1 curve.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias, 64).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
        // With perUse set, one authentication by strong biometric or device credential (type 3)
        // keeps the key usable for 30 seconds, and enrolling new biometrics does not invalidate
        // it.
        if (perUse) {
            builder.setUserAuthenticationRequired(true);
            builder.setInvalidatedByBiometricEnrollment(false);
            builder.setUserAuthenticationParameters(30, 3);
        }
        if (strongBox)
            builder.setIsStrongBoxBacked(true);
        KeyGenParameterSpec spec = builder.build();
        kpg.initialize(spec);
        kpg.generateKeyPair();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The public key is read back through the alias's certificate; a missing certificate or a
        // non-EC key raises RecoverableException code 6.
        Certificate certificate = keyStore.getCertificate(keyAlias);
        PublicKey publicKey = certificate != null ? certificate.getPublicKey() : null;
        ECPublicKey pub = publicKey instanceof ECPublicKey ? (ECPublicKey) publicKey : null;
        if (pub == null)
            throw new RecoverableException("no EC public key for '" + keyAlias + '\'', 6);
        // Each coordinate is forced to 32 bytes, so the encoding is always 65 bytes.
        byte[] xBytes = toFixed32Bytes(pub.getW().getAffineX());
        byte[] yBytes = toFixed32Bytes(pub.getW().getAffineY());
        // Uncompressed point: 0x04 || X || Y
        byte[] encoded = ByteArrays.concat(ByteArrays.concat(new byte[]{4}, xBytes), yBytes);
        return new DeviceKeyPair(keyAlias, encoded, perUse, strongBox);
    }

    public static final void recreatePlainKey() throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // This uses the same delete-then-generate steps and StrongBox fallback as
        // recreateMasterKey, with the plain spec.
        if (keyStore.containsAlias("com.velnovia.app.vault.master.plain"))
            keyStore.deleteEntry("com.velnovia.app.vault.master.plain");
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                generator.init(buildPlainKeySpec(true));
                generator.generateKey();
                return;
            } catch (Exception e) {
            }
        }
        generator.init(buildPlainKeySpec(false));
        generator.generateKey();
    }

    /** Throws if the biometric-only key is missing or can no longer initialise a cipher. */
    public static final void probeBiometricOnlyKey() throws IOException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {
        Cipher probe = Cipher.getInstance("AES/GCM/NoPadding");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry("com.velnovia.app.vault.master.biometriconly", null);
        KeyStore.SecretKeyEntry secretEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
        // A missing or non-secret entry throws AuthException carrying the alias, which getKeyState
        // reports as MISSING.
        if (secretEntry == null)
            throw new AuthException("com.velnovia.app.vault.master.biometriconly");
        SecretKey secretKey = secretEntry.getSecretKey();
        // Mode 1 is encryption; only init runs and no data is processed, so any exception raised
        // here reaches getKeyState as INVALIDATED.
        probe.init(1, secretKey);
    }

    public VaultKeys() {
    }

}
