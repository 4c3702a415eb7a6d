// VaultKeys's library members, kept out of the build (see README).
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

/**
 * Holds only static helpers, each forwarding its arguments to one platform method and returning
 * that method's result unchanged, so the class is never instantiated.
 */
public abstract class VaultKeys {
    /**
     * The returned context carries the given tag, and the context passed in is left as it was.
     */
    public static final Context withAttributionTag(Context context, String tag) {
        Context attributionContext = context.createAttributionContext(tag);
        return attributionContext;
    }

    public static final String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static final CharSequence getStateDescription(AccessibilityNodeInfo info) {
        return info.getStateDescription();
    }

    public static final Insets getWaterfallInsets(DisplayCutout cutout) {
        Insets waterfallInsets = cutout.getWaterfallInsets();
        return waterfallInsets;
    }

    /**
     * Below SDK level 31 this returns false without asking for the vibrator service; from 31 up it
     * is true only if the device supports all three primitive ids 1, 7 and 2.
     */
    public static final boolean hasAllLowTickPrimitives(Context context) {
        if (Build.VERSION.SDK_INT < 31)
            return false;
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        return vibrator.areAllPrimitivesSupported(1, 7, 2);
    }

    /**
     * True means the rectangle lies wholly outside the current clip, so a caller can skip drawing
     * into it.
     */
    public static final boolean quickReject(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.quickReject(left, top, right, bottom);
    }

    public static final boolean quickReject(Canvas canvas, Path path) {
        return canvas.quickReject(path);
    }

    public static final boolean quickReject(Canvas canvas, RectF rect) {
        return canvas.quickReject(rect);
    }

    public static final void setDecorFitsSystemWindowsCompat(Window window, boolean decorFitsSystemWindows) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // -257 equals ~256, so fitting clears only bit 256 and leaves every other flag; for
        // example, flags 0x300 become 0x200 when fitting, and flags 0x200 become 0x300 when not
        // fitting.
        decor.setSystemUiVisibility(decorFitsSystemWindows ? flags & -257 : flags | 256);
        // The window-level setting is applied after the view flags, so both are updated on each
        // call.
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    /**
     * Unlike the method above, this leaves the decor view's UI visibility flags untouched.
     */
    public static final void setDecorFitsSystemWindowsPlatform(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static final void setImportantForContentCaptureYes(View view) {
        // Always passes mode value 1; the view's previous mode is overwritten, not combined.
        view.setImportantForContentCapture(1);
    }

    public static final void setInitialSurroundingSubTextPlatform(EditorInfo info, CharSequence subText) {
        // Start offset 0 places the sub-text at the very beginning of the editor's full text.
        info.setInitialSurroundingSubText(subText, 0);
    }

    public static final void setOutlinePathPlatform(Outline outline, PathWrapper p) {
        // Given the declared parameter type, this test fails only for a null argument, which then
        // throws here instead of at the field read below.
        if (!(p instanceof PathWrapper))
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
        outline.setPath(p.path);
    }

    public static final void setStateDescriptionPlatform(AccessibilityNodeInfo info, CharSequence stateDescription) {
        info.setStateDescription(stateDescription);
    }
}
