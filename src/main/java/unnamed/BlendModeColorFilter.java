/*
 * Wraps a platform ColorFilter built from a packed long color and an int blend mode. It keeps both
 * inputs so that equality, hashing and the printed form depend on them rather than on the filter
 * object. The constructor picks the filter kind by API level, and the other methods read only
 * color and blendMode.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class BlendModeColorFilter {
    /**
     * Built once in the constructor; equals and hashCode ignore it.
     */
    public final ColorFilter colorFilter;

    public final long color;
    public final int blendMode;

    public BlendModeColorFilter(int blendMode, long color) {
        ColorFilter pdColorFilter;
        // API 29 and above take the blend-mode filter path, with prepare() called before create()
        // on each construction; older versions map the same int to a PorterDuff mode instead.
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeFilters.prepare();
            pdColorFilter = BlendModeFilters.create(Arrangement.toArgb(color), BlendModeMapper.toBlendMode(blendMode));
        } else {
            pdColorFilter = new PorterDuffColorFilter(Arrangement.toArgb(color), BlendModeMapper.toPorterDuffMode(blendMode));
        }
        this.colorFilter = pdColorFilter;
        this.color = color;
        this.blendMode = blendMode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlendModeColorFilter)) {
            return false;
        }
        BlendModeColorFilter that = (BlendModeColorFilter) other;
        // Colors are compared through ColorValues.equalsValue rather than raw long equality.
        if (!ColorValues.equalsValue(this.color, that.color)) {
            return false;
        }
        return blendMode == that.blendMode;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal filters hash alike.
        int result = Long.hashCode(color) * 31;
        return Integer.hashCode(blendMode) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BlendModeColorFilter(color=");
        DataClassHelpers.appendColor(color, builder, ", blendMode=");
        return builder.append((Object) BlendModeNames.nameOf(blendMode)).append(')').toString();
    }
}
