/*
 * Measures the single-line width of text for a given paint and direction, caching each
 * intermediate result. getMetrics caches the boring-layout metrics, getPlainText caches a view of
 * the text keeping only metric-affecting spans, and measureWidth caches the final width.
 * measureWidth tries the metrics first and falls back to Layout.getDesiredWidth on the plain text
 * when there are none. NaN in measuredWidth means the width has not been computed yet.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public final class TextWidthMeasurer {

    public final CharSequence text;
    public final TextPaint paint;
    public final int textDirection;

    public CharSequence plainText;
    public float measuredWidth;
    public BoringLayout.Metrics metrics;
    /**
     * A separate flag is needed because a computed metrics value may be null, so null cannot serve
     * as the "not computed" marker.
     */
    public boolean metricsComputed;

    public float spareWidth;

    public TextWidthMeasurer(CharSequence text, TextPaint paint, int textDirection) {
        this.text = text;
        this.paint = paint;
        this.textDirection = textDirection;
        this.measuredWidth = Float.NaN;
        this.spareWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!metricsComputed) {
            TextDirectionHeuristic direction = TextDirections.heuristicFor(textDirection);
            int sdkVersion = Build.VERSION.SDK_INT;
            CharSequence charSeq = text;
            // From API 33 a helper receives the direction heuristic. On older versions only
            // non-RTL text gets metrics; RTL text gets null and so takes the desired-width path in
            // measureWidth.
            if (sdkVersion >= 33) {
                metrics = ErrorMessages.getBoringMetrics(charSeq, paint, direction);
            } else {
                CharSequence text2 = charSeq;
                boolean isRtl = direction.isRtl(charSeq, 0, text2.length());
                if (!isRtl) {
                    metrics = BoringLayout.isBoring(charSeq, paint, null);
                } else {
                    metrics = null;
                }
            }
            metricsComputed = true;
        }
        return metrics;
    }

    public final CharSequence getPlainText() {
        CharSequence charSeq = plainText;
        if (charSeq != null) {
            charSeq.getClass();
            return charSeq;
        }
        CharSequence inputText = text;
        // Keep only the spans that affect text metrics.
        if (inputText instanceof Spanned && SlotUtils.hasSpan((Spanned) inputText, CharacterStyle.class)) {
            int length = inputText.length();
            Spanned sp = (Spanned) inputText;
            CharacterStyle[] spans = sp.getSpans(0, length, CharacterStyle.class);
            boolean hasSpans = spans != null && spans.length != 0;
            if (hasSpans) {
                SpannableString output = null;
                for (CharacterStyle style : spans) {
                    boolean isMetricAffecting = style instanceof MetricAffectingSpan;
                    if (!isMetricAffecting) {
                        // The copy is made lazily, once, at the first span that must be removed;
                        // the caller's text is never modified.
                        if (output == null) {
                            output = new SpannableString(inputText);
                        }
                        output.removeSpan(style);
                    }
                }
                if (output != null) {
                    inputText = output;
                }
            }
        }
        plainText = inputText;
        return inputText;
    }

    public final float measureWidth() {
        if (!Float.isNaN(measuredWidth)) {
            return measuredWidth;
        }
        BoringLayout.Metrics metrics = getMetrics();
        // -1 marks missing metrics so that the desired-width path runs. ceil rounds the fractional
        // width up, for example 41.2 to 42.
        float metricsWidth = metrics != null ? metrics.width : -1;
        TextPaint textPaint = paint;
        if (metricsWidth < 0) {
            CharSequence plainText = getPlainText();
            // This second getPlainText call returns the value cached by the first one.
            int buffer = getPlainText().length();
            metricsWidth = (float) Math.ceil(
                    Layout.getDesiredWidth(plainText, 0, buffer, textPaint)
            );
        }
        // A zero width gets no padding. Spacing spans, or nonzero letter spacing on the paint, add
        // 0.5, so 42 becomes 42.5; the span check returns early so the 0.5 is added only once.
        if (metricsWidth != 0) {
            CharSequence txt = text;
            if (txt instanceof Spanned) {
                Spanned sp = (Spanned) txt;
                boolean hasSpacingSpan = SlotUtils.hasSpan(sp, SpacingSpan.class);
                if (hasSpacingSpan || SlotUtils.hasSpan(sp, ScaledSpacingSpan.class)) {
                    metricsWidth += 0.5f;
                    measuredWidth = metricsWidth;
                    return metricsWidth;
                }
            }
            float letterSpacing = textPaint.getLetterSpacing();
            boolean hasSpacing = letterSpacing != 0;
            if (hasSpacing) {
                metricsWidth += 0.5f;
            }
        }
        measuredWidth = metricsWidth;
        return metricsWidth;
    }
}
