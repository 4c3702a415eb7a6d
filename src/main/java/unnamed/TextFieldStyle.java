/*
 * Immutable styling value holding text, font families and weight, fill sources for text and
 * background, letter spacing, line height, border width, start and end padding, offsets and scale.
 * equals and hashCode both cover all fourteen fields. text and fontFamilies must be non-null
 * because hashCode calls their hashCode, while both FillSource fields may be null.
 */
package unnamed;

import java.util.List;

public final class TextFieldStyle extends TextStyleBase {
    public final String text;
    public final List fontFamilies;
    public final int fontWeight;
    public final FillSource textColor;
    public final float letterSpacing;
    public final FillSource backgroundColor;
    public final float lineHeight;
    public final float borderWidth;
    public final int paddingStart;
    public final int paddingEnd;
    public final float offsetX;
    public final float offsetY;
    public final float scaleX;
    public final float scaleY;

    public TextFieldStyle(String text, List fontFamilies, int fontWeight, FillSource textColor,
                          float letterSpacing, FillSource backgroundColor, float lineHeight,
                          float borderWidth, int paddingStart, int paddingEnd,
                          float offsetX, float offsetY, float scaleX, float scaleY) {
        this.text = text;
        this.fontFamilies = fontFamilies;
        this.fontWeight = fontWeight;
        this.textColor = textColor;
        this.letterSpacing = letterSpacing;
        this.backgroundColor = backgroundColor;
        this.lineHeight = lineHeight;
        this.borderWidth = borderWidth;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            Class thisClass = TextFieldStyle.class;
            Class objClass = obj.getClass();

            // Class identity is required here, not instanceof. Floats use ==, so a NaN field never
            // matches, even against a copy, while 0.0f and -0.0f do match; the identity check at
            // the top still makes an instance equal to itself.
            if (thisClass == objClass) {
                TextFieldStyle other = (TextFieldStyle) obj;
                return this.text.equals(other.text)
                        && ma1.m(this.textColor, other.textColor)
                        && this.letterSpacing == other.letterSpacing
                        && ma1.m(this.backgroundColor, other.backgroundColor)
                        && this.lineHeight == other.lineHeight
                        && this.borderWidth == other.borderWidth
                        && this.paddingStart == other.paddingStart
                        && this.paddingEnd == other.paddingEnd
                        && this.offsetX == other.offsetX
                        && this.offsetY == other.offsetY
                        && this.scaleX == other.scaleX
                        && this.scaleY == other.scaleY
                        && this.fontWeight == other.fontWeight
                        && ma1.m(this.fontFamilies, other.fontFamilies);
            }
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded in a fixed order with multiplier 31. For example, text "a" (hash 97)
        // gives 3007, and an empty list (hash 1) then gives (3007 + 1) * 31 = 93248.
        int result = text.hashCode() * 31;
        result = (result + fontFamilies.hashCode()) * 31;

        int tempResult = result;
        FillSource color = this.textColor;
        // A null FillSource adds 0 before the multiply.
        if (color != null) {
            tempResult = tempResult + color.hashCode();
        } else {
            tempResult = tempResult + 0;
        }
        result = tempResult * 31;

        // StringUtil.c and d each take the next float or int field, the running result and 31, and
        // their return value becomes the new running result.
        result = StringUtil.c(letterSpacing, result, 31);

        tempResult = result;
        FillSource bgColor = this.backgroundColor;
        if (bgColor != null) {
            tempResult = tempResult + bgColor.hashCode();
        } else {
            tempResult = tempResult + 0;
        }
        result = tempResult * 31;

        result = StringUtil.c(lineHeight, result, 31);
        result = StringUtil.c(borderWidth, result, 31);
        result = StringUtil.d(paddingStart, result, 31);
        result = StringUtil.d(paddingEnd, result, 31);
        result = StringUtil.c(offsetX, result, 31);
        result = StringUtil.c(offsetY, result, 31);
        result = StringUtil.c(scaleX, result, 31);
        result = StringUtil.c(scaleY, result, 31);
        // fontWeight is added last, with no further multiply by 31.
        return Integer.hashCode(fontWeight) + result;
    }
}
