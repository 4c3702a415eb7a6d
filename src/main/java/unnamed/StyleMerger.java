/*
 * Lays the given values over an existing k42. Each argument left unset keeps the style's own
 * value: a mode of zero, a null object, or a size whose unit bits are zero. If no argument would
 * change anything, the same style object is returned instead of a new one.
 */
package unnamed;

public abstract class StyleMerger {
    public static final int DEFAULT_INT;
    public static final long DEFAULT_LONG;

    static {
        DEFAULT_INT = 0;
        DEFAULT_LONG = la3.c;
    }

    public static final k42 merge(k42 style, int firstMode, int secondMode, long size, c93 firstValue, a82 secondValue, jk1 thirdValue, int thirdMode, int fourthMode, s93 fourthValue) {
        // A size whose unit bits are zero counts as unspecified
        if (firstMode == 0 || firstMode == style.a) {
            // For the early return, every argument that is set must equal the matching field of
            // the style, and a set size is compared with style.c through la3.a.
            if (((size & 0xff00000000L) == 0L || la3.a(size, style.c)) && (firstValue == null || firstValue.equals(style.d)) && (secondMode == 0 || secondMode == style.b)
                    && (secondValue == null || secondValue.equals(style.e)) && (thirdValue == null || thirdValue.equals(style.f)) && (thirdMode == 0 || thirdMode == style.g)
                    && (fourthMode == 0 || fourthMode == style.h) && (fourthValue == null || fourthValue.equals(style.i))) {
                return style;
            }
        }
        // Example: a size whose bits 32 to 39 are all zero keeps style.c, while any other size
        // replaces it.
        long mergedSize = (size & 0xff00000000L) == 0L ? style.c : size;
        c93 mergedFirstValue = firstValue == null ? style.d : firstValue;
        int mergedFirstMode = firstMode == 0 ? style.a : firstMode;
        int mergedSecondMode = secondMode == 0 ? style.b : secondMode;
        a82 currentSecondValue = style.e;
        // This follows the same rule as the other fields, just written in a different order: a
        // null secondValue keeps style.e, and a non-null one replaces it.
        a82 mergedSecondValue = currentSecondValue != null && secondValue == null ? currentSecondValue : secondValue;
        jk1 mergedThirdValue = thirdValue == null ? style.f : thirdValue;
        int mergedThirdMode = thirdMode == 0 ? style.g : thirdMode;
        int mergedFourthMode = fourthMode == 0 ? style.h : fourthMode;
        s93 mergedFourthValue = fourthValue == null ? style.i : fourthValue;
        return new k42(mergedFirstMode, mergedSecondMode, mergedSize, mergedFirstValue, mergedSecondValue, mergedThirdValue, mergedThirdMode, mergedFourthMode, mergedFourthValue);
    }
}
