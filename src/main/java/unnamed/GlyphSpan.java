/*
 * A replacement span that draws one glyph from a GlyphRasterizer's atlas in place of the spanned
 * text. getSize reads the paint's font metrics and derives a scale from a short in the
 * rasterizer's font table. It then stores the scaled glyph width, which draw uses to size the
 * background rectangle. draw picks a TextPaint, fills the background if one is set, and draws two
 * chars from the atlas in the atlas typeface. One FontMetricsInt and one lazily made TextPaint are
 * shared across calls.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Starts at -1 and is replaced by the scaled width each time getSize runs.
     */
    public short glyphWidth;
    public final GlyphRasterizer rasterizer;
    public float scale;
    /**
     * Scratch paint created on first need and reused by draw whenever other character styles
     * overlap the span.
     */
    public TextPaint textPaint;

    public GlyphSpan(GlyphRasterizer glyphRasterizer) {
        Paint.FontMetricsInt fontMetricsInt = new Paint.FontMetricsInt();
        this.fontMetrics = fontMetricsInt;
        this.glyphWidth = (short) -1;
        this.scale = 1.0f;
        Checks.requireNotNull(glyphRasterizer, "rasterizer cannot be null");
        this.rasterizer = glyphRasterizer;
    }

    /**
     * Draws with a restored paint state: color, style and typeface are each put back after being
     * changed, so the caller's paint is left as it came.
     */
    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint2 = null;
        boolean z = charSequence instanceof Spanned;
        if (z) {
            Spanned spanned = (Spanned) charSequence;
            CharacterStyle[] characterStyleArr = spanned.getSpans(start, end, CharacterStyle.class);
            // If this span is the only CharacterStyle in range, the incoming paint is used
            // directly when it is a TextPaint. Otherwise a copy takes the other non-metric styles,
            // so a background color span, for example, still shows.
            if (characterStyleArr.length == 0 || (characterStyleArr.length == 1 && characterStyleArr[0] == this)) {
                textPaint2 = paint instanceof TextPaint ? (TextPaint) paint : null;
            } else {
                textPaint2 = this.textPaint;
                if (textPaint2 == null) {
                    textPaint2 = new TextPaint();
                    this.textPaint = textPaint2;
                }
                // Copying the incoming paint on every call keeps styles applied during an earlier
                // draw from carrying over.
                textPaint2.set(paint);
                for (CharacterStyle characterStyle : characterStyleArr) {
                    if (!(characterStyle instanceof MetricAffectingSpan)) {
                        characterStyle.updateDrawState(textPaint2);
                    }
                }
            }
        } else if (paint instanceof TextPaint) {
            textPaint2 = (TextPaint) paint;
        }
        Paint drawPaint = textPaint2;
        // A nonzero bgColor fills the rect from x to x plus glyphWidth, between top and bottom,
        // before the glyph is drawn over it.
        if (drawPaint != null && textPaint2.bgColor != 0) {
            float f2 = x + this.glyphWidth;
            int color = drawPaint.getColor();
            Paint.Style style = drawPaint.getStyle();
            drawPaint.setColor(textPaint2.bgColor);
            drawPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, f2, bottom, drawPaint);
            drawPaint.setStyle(style);
            drawPaint.setColor(color);
        }
        Trace trace = Trace.instance();
        trace.getClass();
        float f3 = y;
        // Without any TextPaint the raw paint is used and no background is drawn.
        if (drawPaint == null) {
            drawPaint = paint;
        }
        GlyphRasterizer glyphRasterizer = this.rasterizer;
        GlyphAtlas glyphAtlas = glyphRasterizer.atlas;
        Typeface typeface = (Typeface) glyphAtlas.typeface;
        Typeface typeface2 = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);
        // Draws the two chars that start at index glyphIndex*2 of the atlas char array, at
        // baseline y.
        canvas.drawText((char[]) glyphAtlas.glyphs, glyphRasterizer.glyphIndex * 2, 2, x, f3, drawPaint);
        drawPaint.setTypeface(typeface2);
    }

    /**
     * Height is descent minus ascent; for example, ascent -40 and descent 10 give 50. With a table
     * value of 2048 the scale is 50/2048, about 0.0244.
     */
    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        float height = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        GlyphRasterizer glyphRasterizer = this.rasterizer;
        FontTable fontTable = glyphRasterizer.fontTable();
        int offset = fontTable.__offset(14);
        // An absent table field reads as 0.
        short unitsPerEm = offset != 0 ? ((ByteBuffer) fontTable.bb).getShort(offset + fontTable.bb_pos) : (short) 0;
        this.scale = height / unitsPerEm;
        FontTable fontTable2 = glyphRasterizer.fontTable();
        int offset2 = fontTable2.__offset(14);
        if (offset2 != 0) {
            ((ByteBuffer) fontTable2.bb).getShort(offset2 + fontTable2.bb_pos);
        }
        FontTable fontTable3 = glyphRasterizer.fontTable();
        int offset3 = fontTable3.__offset(12);
        // The table value at field 12 is scaled and truncated to a short; for example, 1000 at
        // scale 0.0244 gives 24.
        short s = (short) (int) ((offset3 != 0 ? ((ByteBuffer) fontTable3.bb).getShort(offset3 + fontTable3.bb_pos) : (short) 0) * this.scale);
        this.glyphWidth = s;
        // Copying the paint's metrics gives the line the same height as plain text in that paint.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return s;
    }
}
