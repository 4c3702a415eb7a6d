/*
 * Wrapper around a map of capture tags. EMPTY shares one empty map, and toString returns a fixed
 * label rather than the contents.
 */
package unnamed;

import android.util.ArrayMap;

public class CaptureTagSet {
    public static final CaptureTagSet EMPTY = new CaptureTagSet(new ArrayMap());
    public final ArrayMap tags;

    public CaptureTagSet(ArrayMap map) {
        this.tags = map;
    }

    @Override
    public final String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }
}
