/*
 * Immutable value pairing a current float with a FloatRange, with EMPTY holding 0 in a range built
 * from 0. Equality compares both fields, and toString always reports steps=0.
 */
package unnamed;

public final class ProgressBarRangeInfo {
    public static final ProgressBarRangeInfo EMPTY = new ProgressBarRangeInfo(0.0f, new FloatRange(0.0f));
    public final float current;
    public final FloatRange range;

    public ProgressBarRangeInfo(float currentValue, FloatRange valueRange) {
        this.current = currentValue;
        this.range = valueRange;
        // A NaN current is rejected after the fields are set: failWithMessage runs, then throw
        // null ends construction with an exception, so no instance is returned.
        if (Float.isNaN(currentValue)) {
            GraphicsUtils.failWithMessage("current must not be NaN");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ProgressBarRangeInfo) {
            ProgressBarRangeInfo that = (ProgressBarRangeInfo) other;
            return this.current == that.current && this.range.equals(that.range);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 31 * ((Float.hashCode(this.current) * 31) + this.range.hashCode());
    }

    @Override
    public final String toString() {
        return "ProgressBarRangeInfo(current=" + this.current + ", range=" + this.range + ", steps=0)";
    }
}
