/*
 * Builds a Failure2 from text plus spans. Plain characters go straight into text. An appended
 * Failure2 adds its text, and each of its spans is shifted by the text length before the append
 * and stored as a SpanMark. build turns the marks back into SpanRange entries and wraps the final
 * string and ranges in a new Failure2. The constructor seeds the builder with one Failure2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpannedStringBuilder implements Appendable {
    public final StringBuilder text = new StringBuilder(16);
    public final ArrayList spans;

    @Override
    public final Appendable append(CharSequence charSequence) {
        // A Failure2 keeps its spans; any other CharSequence adds characters only.
        if (charSequence instanceof Failure2) {
            appendSpanned((Failure2) charSequence);
        } else {
            text.append(charSequence);
        }
        return this;
    }

    @Override
    public final Appendable append(char c) {
        text.append(c);
        return this;
    }

    public SpannedStringBuilder(Failure2 spanned) {
        // two further lists are allocated but never kept
        new ArrayList();
        this.spans = new ArrayList();
        new ArrayList();
        this.appendSpanned(spanned);
    }

    public final void appendSpanned(Failure2 spanned) {
        StringBuilder stringBuilder = this.text;
        // Span positions are shifted by this base: appending "ab" with span 0 to 2 after "hello"
        // records 5 to 7.
        int textBase = stringBuilder.length();
        stringBuilder.append(spanned.text);
        List spans = spanned.spans;
        // A null span list adds text only.
        if (spans != null) {
            List spans2 = spans;
            int i = 0;
            for (int count = spans2.size(); i < count; ++i) {
                SpanRange spanRange = (SpanRange) spans2.get(i);
                Object tag = spanRange.tag;
                int start = textBase + spanRange.start;
                int end = textBase + spanRange.end;
                String string = spanRange.value;
                SpanMark spanMark = new SpanMark(start, end, tag, string);
                this.spans.add(spanMark);
            }
        }

    }

    @Override
    public final Appendable append(CharSequence charSequence, int n, int n2) {
        if (charSequence instanceof Failure2) {
            Failure2 spanned = (Failure2) charSequence;
            int textBase = this.text.length();
            // Only characters n up to n2 are copied; SpanUtils.slice supplies the spans for that
            // range, which are then shifted by textBase like in appendSpanned.
            this.text.append(spanned.text, n, n2);
            List sliced = SpanUtils.slice(spanned, n, n2, null);
            // A null slice result adds the characters with no spans.
            if (sliced != null) {
                List spans = sliced;
                int i = 0;

                for (int count = spans.size(); i < count; ++i) {
                    SpanRange spanRange = (SpanRange) spans.get(i);
                    Object tag = spanRange.tag;
                    int start = textBase + spanRange.start;
                    int end = textBase + spanRange.end;
                    String string = spanRange.value;
                    SpanMark spanMark = new SpanMark(start, end, tag, string);
                    this.spans.add(spanMark);
                }
            }
        } else {
            this.text.append(charSequence, n, n2);
        }
        return this;
    }

    public final Failure2 build() {
        StringBuilder builder = this.text;
        String text = builder.toString();
        ArrayList spans = this.spans;
        // Sized to the mark count, since each mark yields exactly one range.
        ArrayList ranges = new ArrayList(spans.size());
        int count = spans.size();

        for (int i = 0; i < count; i++) {
            SpanMark mark = (SpanMark) spans.get(i);
            // an unset end reaches to the end of the text
            int end = builder.length();
            if (mark.end != Integer.MIN_VALUE) {
                end = mark.end;
            }

            if (end == Integer.MIN_VALUE) {
                ErrorHelper.fail("Item.end should be set first");
            }

            ranges.add(new SpanRange(mark.start, end, mark.tag, mark.value));
        }

        return new Failure2(text, ranges);
    }
}
