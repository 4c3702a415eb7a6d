/*
 * Line-height span that rescales a line's font metrics so each line is exactly ceil(lineHeight)
 * pixels tall. The descent keeps its share of the original height.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float f) {
        this.lineHeight = f;
    }

    @Override // android.text.style.LineHeightSpan
    public final void chooseHeight(CharSequence charSequence, int i, int i2, int i3, int i4, Paint.FontMetricsInt fontMetricsInt) {
        int i5 = fontMetricsInt.descent - fontMetricsInt.ascent;
        // A zero or negative metric height is left untouched, which also avoids dividing by zero
        // below.
        if (i5 <= 0) {
            return;
        }
        int iCeil = (int) ((float) Math.ceil(this.lineHeight));
        // Example: ascent -20 and descent 5 give height 25. With lineHeight 30.2 the target is 31,
        // the descent becomes ceil(5 * 31 / 25) = 7 and the ascent becomes 7 - 31 = -24.
        int iCeil2 = (int) Math.ceil((double) fontMetricsInt.descent * (iCeil * 1.0f / i5));
        fontMetricsInt.descent = iCeil2;
        fontMetricsInt.ascent = iCeil2 - iCeil;
    }
}
