/*
 * Holds a fixed typography scale of thirty immutable text styles. Fifteen are base styles covering
 * the display, headline, title, body and label roles, each in large, medium and small sizes; the
 * other fifteen are an emphasized variant of each. The constructor assigns every field once.
 * equals, hashCode and toString each walk the fields in declaration order, so adding a style means
 * updating the field list, the constructor and all three methods, plus a getter if one is needed.
 */
package unnamed;

public final class TextStyles {

    /**
     * The fifteen base styles, grouped by role and ordered large, medium, small within each role.
     */
    public final TextStyleValue displayLarge;
    public final TextStyleValue displayMedium;
    public final TextStyleValue displaySmall;
    public final TextStyleValue headlineLarge;
    public final TextStyleValue headlineMedium;
    public final TextStyleValue headlineSmall;
    public final TextStyleValue titleLarge;
    public final TextStyleValue titleMedium;
    public final TextStyleValue titleSmall;
    public final TextStyleValue bodyLarge;
    public final TextStyleValue bodyMedium;
    public final TextStyleValue bodySmall;
    public final TextStyleValue labelLarge;
    public final TextStyleValue labelMedium;
    public final TextStyleValue labelSmall;
    /**
     * Emphasized counterparts in the same role and size order as the base styles above.
     */
    public final TextStyleValue displayLargeEmphasized;
    public final TextStyleValue displayMediumEmphasized;
    public final TextStyleValue displaySmallEmphasized;
    public final TextStyleValue headlineLargeEmphasized;
    public final TextStyleValue headlineMediumEmphasized;
    public final TextStyleValue headlineSmallEmphasized;
    public final TextStyleValue titleLargeEmphasized;
    public final TextStyleValue titleMediumEmphasized;
    public final TextStyleValue titleSmallEmphasized;
    public final TextStyleValue bodyLargeEmphasized;
    public final TextStyleValue bodyMediumEmphasized;
    public final TextStyleValue bodySmallEmphasized;
    public final TextStyleValue labelLargeEmphasized;
    public final TextStyleValue labelMediumEmphasized;
    public final TextStyleValue labelSmallEmphasized;

    /**
     * Arguments are positional and all of one type, so passing two styles in swapped order still
     * compiles and silently assigns the wrong fields.
     */
    public TextStyles(
            TextStyleValue displayLarge,
            TextStyleValue displayMedium,
            TextStyleValue displaySmall,
            TextStyleValue headlineLarge,
            TextStyleValue headlineMedium,
            TextStyleValue headlineSmall,
            TextStyleValue titleLarge,
            TextStyleValue titleMedium,
            TextStyleValue titleSmall,
            TextStyleValue bodyLarge,
            TextStyleValue bodyMedium,
            TextStyleValue bodySmall,
            TextStyleValue labelLarge,
            TextStyleValue labelMedium,
            TextStyleValue labelSmall,
            TextStyleValue displayLargeEmphasized,
            TextStyleValue displayMediumEmphasized,
            TextStyleValue displaySmallEmphasized,
            TextStyleValue headlineLargeEmphasized,
            TextStyleValue headlineMediumEmphasized,
            TextStyleValue headlineSmallEmphasized,
            TextStyleValue titleLargeEmphasized,
            TextStyleValue titleMediumEmphasized,
            TextStyleValue titleSmallEmphasized,
            TextStyleValue bodyLargeEmphasized,
            TextStyleValue bodyMediumEmphasized,
            TextStyleValue bodySmallEmphasized,
            TextStyleValue labelLargeEmphasized,
            TextStyleValue labelMediumEmphasized,
            TextStyleValue labelSmallEmphasized
    ) {
        // Each parameter goes straight to the field of the same name; nothing is validated or
        // transformed.
        this.displayLarge = displayLarge;
        this.displayMedium = displayMedium;
        this.displaySmall = displaySmall;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
        this.bodyLarge = bodyLarge;
        this.bodyMedium = bodyMedium;
        this.bodySmall = bodySmall;
        this.labelLarge = labelLarge;
        this.labelMedium = labelMedium;
        this.labelSmall = labelSmall;
        // Emphasized parameters occupy positions 16 to 30, matching their field order.
        this.displayLargeEmphasized = displayLargeEmphasized;
        this.displayMediumEmphasized = displayMediumEmphasized;
        this.displaySmallEmphasized = displaySmallEmphasized;
        this.headlineLargeEmphasized = headlineLargeEmphasized;
        this.headlineMediumEmphasized = headlineMediumEmphasized;
        this.headlineSmallEmphasized = headlineSmallEmphasized;
        this.titleLargeEmphasized = titleLargeEmphasized;
        this.titleMediumEmphasized = titleMediumEmphasized;
        this.titleSmallEmphasized = titleSmallEmphasized;
        this.bodyLargeEmphasized = bodyLargeEmphasized;
        this.bodyMediumEmphasized = bodyMediumEmphasized;
        this.bodySmallEmphasized = bodySmallEmphasized;
        this.labelLargeEmphasized = labelLargeEmphasized;
        this.labelMediumEmphasized = labelMediumEmphasized;
        this.labelSmallEmphasized = labelSmallEmphasized;
    }

    /**
     * Only bodyMedium and bodySmall have getters; every other style is read through its public
     * final field.
     */
    public final TextStyleValue getBodyMedium() {
        return bodyMedium;
    }

    public final TextStyleValue getBodySmall() {
        return bodySmall;
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut skips all thirty comparisons when an object is compared with
        // itself.
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false without touching any field.
        if (!(o instanceof TextStyles)) return false;
        TextStyles other = (TextStyles) o;
        // Compares fields pairwise through ObjectEquality.areEqual in declaration order and stops
        // at the first mismatch.
        if (!ObjectEquality.areEqual(displayLarge, other.displayLarge)) return false;
        if (!ObjectEquality.areEqual(displayMedium, other.displayMedium)) return false;
        if (!ObjectEquality.areEqual(displaySmall, other.displaySmall)) return false;
        if (!ObjectEquality.areEqual(headlineLarge, other.headlineLarge)) return false;
        if (!ObjectEquality.areEqual(headlineMedium, other.headlineMedium)) return false;
        if (!ObjectEquality.areEqual(headlineSmall, other.headlineSmall)) return false;
        if (!ObjectEquality.areEqual(titleLarge, other.titleLarge)) return false;
        if (!ObjectEquality.areEqual(titleMedium, other.titleMedium)) return false;
        if (!ObjectEquality.areEqual(titleSmall, other.titleSmall)) return false;
        if (!ObjectEquality.areEqual(bodyLarge, other.bodyLarge)) return false;
        if (!ObjectEquality.areEqual(bodyMedium, other.bodyMedium)) return false;
        if (!ObjectEquality.areEqual(bodySmall, other.bodySmall)) return false;
        if (!ObjectEquality.areEqual(labelLarge, other.labelLarge)) return false;
        if (!ObjectEquality.areEqual(labelMedium, other.labelMedium)) return false;
        if (!ObjectEquality.areEqual(labelSmall, other.labelSmall)) return false;
        // Emphasized styles are compared only after all fifteen base styles have matched.
        if (!ObjectEquality.areEqual(displayLargeEmphasized, other.displayLargeEmphasized)) return false;
        if (!ObjectEquality.areEqual(displayMediumEmphasized, other.displayMediumEmphasized)) return false;
        if (!ObjectEquality.areEqual(displaySmallEmphasized, other.displaySmallEmphasized)) return false;
        if (!ObjectEquality.areEqual(headlineLargeEmphasized, other.headlineLargeEmphasized)) return false;
        if (!ObjectEquality.areEqual(headlineMediumEmphasized, other.headlineMediumEmphasized)) return false;
        if (!ObjectEquality.areEqual(headlineSmallEmphasized, other.headlineSmallEmphasized)) return false;
        if (!ObjectEquality.areEqual(titleLargeEmphasized, other.titleLargeEmphasized)) return false;
        if (!ObjectEquality.areEqual(titleMediumEmphasized, other.titleMediumEmphasized)) return false;
        if (!ObjectEquality.areEqual(titleSmallEmphasized, other.titleSmallEmphasized)) return false;
        if (!ObjectEquality.areEqual(bodyLargeEmphasized, other.bodyLargeEmphasized)) return false;
        if (!ObjectEquality.areEqual(bodyMediumEmphasized, other.bodyMediumEmphasized)) return false;
        if (!ObjectEquality.areEqual(bodySmallEmphasized, other.bodySmallEmphasized)) return false;
        if (!ObjectEquality.areEqual(labelLargeEmphasized, other.labelLargeEmphasized)) return false;
        if (!ObjectEquality.areEqual(labelMediumEmphasized, other.labelMediumEmphasized)) return false;
        if (!ObjectEquality.areEqual(labelSmallEmphasized, other.labelSmallEmphasized)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the first field's hash rather than a constant seed. Because hashCode is
        // called directly on each field, a null field throws NullPointerException here.
        int result = displayLarge.hashCode();
        // Each step multiplies the running result by 31 and adds the next field's hash. With two
        // fields hashing to 5 and 7 the result would be 31*5 + 7 = 162, and swapping them gives
        // 31*7 + 5 = 222, so field order matters.
        result = 31 * result + displayMedium.hashCode();
        result = 31 * result + displaySmall.hashCode();
        result = 31 * result + headlineLarge.hashCode();
        result = 31 * result + headlineMedium.hashCode();
        result = 31 * result + headlineSmall.hashCode();
        result = 31 * result + titleLarge.hashCode();
        result = 31 * result + titleMedium.hashCode();
        result = 31 * result + titleSmall.hashCode();
        result = 31 * result + bodyLarge.hashCode();
        result = 31 * result + bodyMedium.hashCode();
        result = 31 * result + bodySmall.hashCode();
        result = 31 * result + labelLarge.hashCode();
        result = 31 * result + labelMedium.hashCode();
        result = 31 * result + labelSmall.hashCode();
        // Emphasized fields are folded after the base fields, in the same order equals checks
        // them.
        result = 31 * result + displayLargeEmphasized.hashCode();
        result = 31 * result + displayMediumEmphasized.hashCode();
        result = 31 * result + displaySmallEmphasized.hashCode();
        result = 31 * result + headlineLargeEmphasized.hashCode();
        result = 31 * result + headlineMediumEmphasized.hashCode();
        result = 31 * result + headlineSmallEmphasized.hashCode();
        result = 31 * result + titleLargeEmphasized.hashCode();
        result = 31 * result + titleMediumEmphasized.hashCode();
        result = 31 * result + titleSmallEmphasized.hashCode();
        result = 31 * result + bodyLargeEmphasized.hashCode();
        result = 31 * result + bodyMediumEmphasized.hashCode();
        result = 31 * result + bodySmallEmphasized.hashCode();
        result = 31 * result + labelLargeEmphasized.hashCode();
        result = 31 * result + labelMediumEmphasized.hashCode();
        result = 31 * result + labelSmallEmphasized.hashCode();
        // int overflow during the folding wraps around silently. The result stays consistent with
        // equals only as long as TextStyleValue's own equals and hashCode agree.
        return result;
    }

    @Override
    public String toString() {
        // Writes every field as name=value in declaration order inside "Typography(...)", using
        // that label rather than the class name.
        return "Typography(displayLarge=" + displayLarge
                + ", displayMedium=" + displayMedium + ","
                + "displaySmall=" + displaySmall
                + ", headlineLarge=" + headlineLarge
                + ", headlineMedium=" + headlineMedium
                + ", headlineSmall=" + headlineSmall
                + ", titleLarge=" + titleLarge
                + ", titleMedium=" + titleMedium
                + ", titleSmall=" + titleSmall
                + ", bodyLarge=" + bodyLarge
                + ", bodyMedium=" + bodyMedium
                + ", bodySmall=" + bodySmall
                + ", labelLarge=" + labelLarge
                + ", labelMedium=" + labelMedium
                + ", labelSmall=" + labelSmall
                + ", displayLargeEmphasized=" + displayLargeEmphasized
                + ", displayMediumEmphasized=" + displayMediumEmphasized
                + ", displaySmallEmphasized=" + displaySmallEmphasized
                + ", headlineLargeEmphasized=" + headlineLargeEmphasized
                + ", headlineMediumEmphasized=" + headlineMediumEmphasized
                + ", headlineSmallEmphasized=" + headlineSmallEmphasized
                + ", titleLargeEmphasized=" + titleLargeEmphasized
                + ", titleMediumEmphasized=" + titleMediumEmphasized
                + ", titleSmallEmphasized=" + titleSmallEmphasized
                + ", bodyLargeEmphasized=" + bodyLargeEmphasized
                + ", bodyMediumEmphasized=" + bodyMediumEmphasized
                + ", bodySmallEmphasized=" + bodySmallEmphasized
                + ", labelLargeEmphasized=" + labelLargeEmphasized
                + ", labelMediumEmphasized=" + labelMediumEmphasized
                + ", labelSmallEmphasized=" + labelSmallEmphasized
                + ")";
    }
}
