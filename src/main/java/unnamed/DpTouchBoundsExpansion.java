/*
 * Describes a fixed touch-bounds expansion of start 10, top 40, end 10 and bottom 40 that is
 * layout-direction aware. The class has no fields, so every instance compares equal and hashes the
 * same.
 */
package unnamed;

public final class DpTouchBoundsExpansion {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof DpTouchBoundsExpansion && DpUtils.equalsDp(10.0f, 10.0f) && DpUtils.equalsDp(40.0f, 40.0f)
                && DpUtils.equalsDp(10.0f, 10.0f) && DpUtils.equalsDp(40.0f, 40.0f);
    }

    @Override
    public final int hashCode() {
        // Folds start, top, end and bottom in that order with multiplier 31, then adds the hash of
        // true.
        int i = StringUtil.combineHash(40.0f, StringUtil.combineHash(10.0f, StringUtil.combineHash(40.0f, Float.hashCode(10.0f) * 31, 31), 31), 31);
        return Boolean.hashCode(true) + i;
    }

    @Override
    public final String toString() {
        return "DpTouchBoundsExpansion(start=" + DpUtils.toDpString(10.0f) + ", top=" + DpUtils.toDpString(40.0f) + ", end=" + DpUtils.toDpString(10.0f) + ", bottom=" + DpUtils.toDpString(40.0f) + ", isLayoutDirectionAware=true)";
    }
}
