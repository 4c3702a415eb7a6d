// ErrorMessages's library members (SDK compat helpers), kept out of the build.
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.hardware.camera2.CameraCharacteristics;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorBoundsInfo;
import android.view.inputmethod.InputMethodManager;
import android.window.OnBackInvokedDispatcher;

/**
 * Static wrappers over platform APIs, each taking its receiver object as the first argument.
 */
public abstract class ErrorMessages {
    public static PackageInfo getPackageInfo(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
        // Uses the PackageInfoFlags overload with no flags, and lets NameNotFoundException
        // propagate to the caller.
        return manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static DynamicRangeProfile getRecommendedTenBitProfile(CameraInfoWrapper characteristics) {
        // Reads the camera's recommended ten-bit profile constant and maps it through
        // DynamicRangeProfiles.byProfile. A missing characteristic gives null, and so does a
        // constant with no entry in the map.
        Long profile = (Long) characteristics.get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE);
        if (profile != null) {
            return (DynamicRangeProfile) DynamicRangeProfiles.byProfile.get(profile);
        }
        return null;
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static final BoringLayout.Metrics isBoring(CharSequence sequence, TextPaint paint, TextDirectionHeuristic heuristic) {
        // Passes true for fallback line spacing and no reusable Metrics object. The result is a
        // new Metrics object when the text fits on one line, or null when it does not.
        return BoringLayout.isBoring(sequence, paint, heuristic, true, null);
    }

    public static final boolean isBoringFallbackLineSpacingEnabled(BoringLayout layout) {
        return layout.isFallbackLineSpacingEnabled();
    }

    public static final boolean isStaticFallbackLineSpacingEnabled(StaticLayout layout) {
        return layout.isFallbackLineSpacingEnabled();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
        return info.isTextSelectable();
    }

    /**
     * Does nothing when callback is null or the host has no dispatcher. Otherwise the callback is
     * registered at priority 1000000.
     */
    public static final void registerBackCallback(BackHost host, BackCallback callback) {
        if (callback != null) {
            OnBackInvokedDispatcher dispatcher = host.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.registerOnBackInvokedCallback(1000000, callback);
            }
        }
    }

    /**
     * Uses the same null checks as registerBackCallback, so unregistering without a dispatcher
     * does nothing.
     */
    public static final void unregisterBackCallback(BackHost host, BackCallback callback) {
        if (callback != null) {
            OnBackInvokedDispatcher dispatcher = host.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(callback);
            }
        }
    }

    public static final void setEditorBoundsInfo(CursorAnchorInfo.Builder builder, Bounds bounds) {
        // The same rectangle, converted by toRectF, is set as both the editor bounds and the
        // handwriting bounds.
        builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(AndroidInterop.toRectF(bounds))
                .setHandwritingBounds(AndroidInterop.toRectF(bounds)).build());
    }

    public static final void setEditorAndHandwritingBounds(CursorAnchorInfo.Builder builder, Bounds bounds) {
        builder.setEditorBoundsInfo(new EditorBoundsInfo.Builder().setEditorBounds(AndroidInterop.toRectF(bounds))
                .setHandwritingBounds(AndroidInterop.toRectF(bounds)).build());
    }

    public static final void setLineBreakConfig(StaticLayout.Builder builder, int lineBreakStyle, int lineBreakWordStyle) {
        // Both line-break settings are packed into one LineBreakConfig on the builder.
        builder.setLineBreakConfig(new LineBreakConfig.Builder().setLineBreakStyle(lineBreakStyle).setLineBreakWordStyle(lineBreakWordStyle).build());
    }

    public static void startStylusHandwriting(InputMethodManager manager, View view) {
        manager.startStylusHandwriting(view);
    }
}
