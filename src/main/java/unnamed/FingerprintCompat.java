/*
 * Static wrappers over Android's FingerprintManager that take and return plain Object values. The
 * checks and authenticate cast their argument to FingerprintManager, so they expect the value
 * returned by getFingerprintManager. wrapCryptoObject and unwrapCryptoObject convert between a
 * FingerprintManager.CryptoObject and an HpkeRecipient. Both check the cipher first, then the
 * signature, then the mac, and return null when none of them is set.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public abstract class FingerprintCompat {
    public static FingerprintManager.CryptoObject getCryptoObject2(Object result) {
        return ((FingerprintManager.AuthenticationResult) result).getCryptoObject();
    }

    public static FingerprintManager getFingerprintManager(Context ctx) {
        // Returns null on devices without the fingerprint feature, so that result must be checked
        // before it is passed to the other methods.
        if (ctx.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return ctx.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    public static boolean hasEnrolledFingerprints2(Object manager) {
        return ((FingerprintManager) manager).hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected2(Object manager) {
        return ((FingerprintManager) manager).isHardwareDetected();
    }

    /**
     * The framework reports success, failure and errors to the vp0 callback.
     */
    public static void authenticate2(Object manager, Object crypto, CancellationSignal cancel, vp0 callback) {
        ((FingerprintManager) manager).authenticate((FingerprintManager.CryptoObject) crypto, cancel, 0, callback, null);
    }

    public static HpkeRecipient wrapCryptoObject(Object co) {
        FingerprintManager.CryptoObject coo = (FingerprintManager.CryptoObject) co;
        if (coo == null) {
            return null;
        }
        if (coo.getCipher() != null) {
            return new HpkeRecipient(coo.getCipher());
        }
        if (coo.getSignature() != null) {
            return new HpkeRecipient(coo.getSignature());
        }
        if (coo.getMac() != null) {
            return new HpkeRecipient(coo.getMac());
        }
        return null;
    }

    public static FingerprintManager.CryptoObject unwrapCryptoObject(HpkeRecipient recipient) {
        if (recipient == null) {
            return null;
        }
        // The p0, Y and Z fields are read as Mac, Signature and Cipher. When more than one is set,
        // the cipher is used first, then the signature, then the mac.
        Mac mac = (Mac) recipient.p0;
        Signature sig = (Signature) recipient.Y;
        Cipher cipher = (Cipher) recipient.Z;
        if (cipher != null) {
            return new FingerprintManager.CryptoObject(cipher);
        }
        if (sig != null) {
            return new FingerprintManager.CryptoObject(sig);
        }
        if (mac != null) {
            return new FingerprintManager.CryptoObject(mac);
        }
        return null;
    }
}
