/*
 * Value object holding one color, always DensityValue.g. Equality compares colors through
 * DensityValue.c, and toString prints the color via DensityValue.i with rippleAlpha=null.
 */
package unnamed;

public final class RippleConfiguration {

    public final long color;

    public RippleConfiguration() {
        long defaultRippleColor = DensityValue.g;
        this.color = defaultRippleColor;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RippleConfiguration)) return false;

        RippleConfiguration that = (RippleConfiguration) other;
        if (!DensityValue.c(this.color, that.color)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is the color's Long.hashCode times 31; for example, a color of 2 gives 62.
     */
    public final int hashCode() {
        int base = DensityValue.h;
        return Long.hashCode(this.color) * 31;
    }

    public final String toString() {
        return "RippleConfiguration(color=" + DensityValue.i(this.color) + ", rippleAlpha=null)";
    }
}
