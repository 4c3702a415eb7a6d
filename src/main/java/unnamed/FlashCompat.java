/*
 * Decides from device quirk lists whether a camera flash workaround applies, and offers helpers
 * that use that decision. The enabled flag is fixed at construction, either from a quirk lookup or
 * from a given boolean. hasTorchRequest and hasFlashAeMode scan a batch of capture requests only
 * when both enabled and the caller's flag are true. withFlashOff is static and independent of
 * enabled: it builds a copy of a capture spec with flash turned off.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class FlashCompat
{

    /**
     * Set once per instance; when false, both scan methods return false without looking at the
     * requests.
     */
    public final boolean enabled;

    public FlashCompat(final int n) {
        // n selects which device quirk enables this instance
        switch (n) {
            // Every n other than 3 and 4, including negatives, checks for the still-capture flash
            // quirk.
            default: {
                this.enabled = (CameraDeviceQuirks.quirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null);
                return;
            }
            case 3: {
                this.enabled = (CoreDeviceQuirks.quirks.get(SurfaceOrderQuirk.class) != null);
                return;
            }
            case 4: {
                this.enabled = (CameraDeviceQuirks.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null);
                return;
            }
        }
    }

    public FlashCompat(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Asks the given QuirkSet rather than the static device quirk lists.
     */
    public FlashCompat(final QuirkSet quirkSet) {
        this.enabled = quirkSet.contains(Preview3AThreadCrashQuirk.class);
    }

    // Copies the spec and forces FLASH_MODE to 0 (off)
    public static CaptureSpec withFlashOff(final CaptureSpec spec) {
        final CaptureSpecBuilder builder = new CaptureSpecBuilder();
        builder.templateType = spec.templateType;
        // Surfaces are copied one by one into the builder's set, so duplicate entries in the list
        // collapse to one.
        final Iterator<SurfaceTarget> iterator = (Iterator<SurfaceTarget>)Collections.unmodifiableList(spec.surfaces).iterator();
        while (iterator.hasNext()) {
            ((HashSet)builder.surfaces).add(iterator.next());
        }
        // The original options are added first, and the flash override is added after them in a
        // separate OptionsConfig.
        builder.addOptions(spec.options);
        final MutableOptions options = MutableOptions.create();
        final CaptureRequest.Key<Integer> flashMode = CaptureRequest.FLASH_MODE;
        final OptionsConfig option = OptionsConfig.captureRequestOption(flashMode);
        final Integer value = 0;
        options.insert(option, value);
        builder.addOptions(new OptionsConfig(17, OptionsSnapshot.from(options)));
        return builder.build();
    }

    /**
     * Returns true at the first request whose FLASH_MODE is 2 (TORCH). Requests with no FLASH_MODE
     * are skipped, and an empty list gives false.
     */
    public boolean hasTorchRequest(final ArrayList list, final boolean b) {
        final boolean enabled = this.enabled;
        int i = 0;
        if (!enabled || !b) {
            return false;
        }
        for (int size = list.size(); i < size; ++i) {
            final Integer n = (Integer)((CaptureRequest)list.get(i)).get((CaptureRequest.Key)CaptureRequest.FLASH_MODE);
            if (n != null) {
                if (n == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasFlashAeMode(final ArrayList list, final boolean b) {
        final boolean enabled = this.enabled;
        int i = 0;
        if (!enabled || !b) {
            return false;
        }
        for (int size = list.size(); i < size; ++i) {
            // The AE mode is unboxed to int, so every request in the list must carry
            // CONTROL_AE_MODE.
            final int mode = ((CaptureRequest)list.get(i)).get(CaptureRequest.CONTROL_AE_MODE);
            // 2 and 3 are the AE modes ON_AUTO_FLASH and ON_ALWAYS_FLASH
            if (mode == 2 || mode == 3) {
                return true;
            }
        }
        return false;
    }
}
