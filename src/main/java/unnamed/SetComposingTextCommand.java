/*
 * An edit command that writes its text over the buffer's composing region, or over the selection
 * when there is no composing region. Non-empty text becomes the new composing region. Afterwards
 * the cursor is collapsed at a position derived from newCursorPosition and the text length.
 * Equality, hashing and toString all use the text's string and newCursorPosition.
 */
package unnamed;

public final class SetComposingTextCommand implements EditCommand {
    public final Failure2 text;
    public final int newCursorPosition;

    @Override
    public final void applyTo(EditBuffer buffer) {
        // A composingStart of -1 means there is no composing region, so the selection is replaced
        // instead.
        int composingStart = buffer.composingStart;
        if (composingStart != -1) {
            int composingEnd = buffer.composingEnd;
            String value = this.text.value;
            int length = value.length();

            buffer.replaceText(composingStart, composingEnd, value);
            // Only non-empty text is marked as the new composing region.
            if (length > 0) {
                buffer.setComposingRegion(composingStart, composingStart + length);
            }
        } else {
            int selStart = buffer.selectionStart;
            int selEnd = buffer.selectionEnd;
            String value2 = this.text.value;
            int value2Length = value2.length();
            buffer.replaceText(selStart, selEnd, value2);
            if (value2Length > 0) {
                buffer.setComposingRegion(selStart, selStart + value2Length);
            }
        }

        int selStart = buffer.selectionStart;
        int selEnd = buffer.selectionEnd;
        // -1 unless the selection is collapsed to a cursor
        int caret = -1;
        if (selStart == selEnd) {
            caret = selEnd;
        }

        // Example with a collapsed cursor at 10: delta 1 keeps it at 10 and delta 2 gives 11. With
        // three-character text, delta 0 gives 7 and delta -1 gives 6.
        int delta = newCursorPosition;
        if (delta > 0) {
            caret += delta - 1;
        } else {
            int n = this.text.value.length();
            caret += delta - n;
        }

        int length = ((GapBuffer) buffer.content).length();
        // The result is coerced into 0..content length, so a selection that was not collapsed,
        // starting from -1 with delta 1, still ends as a valid cursor. The content must be a
        // GapBuffer, or the cast throws.
        caret = AppText.coerceIn(caret, 0, length);
        buffer.setSelection(caret, caret);
    }

    /**
     * Compares the wrapped string values rather than the Failure2 wrappers, matching hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        boolean output = false;

        if (other instanceof SetComposingTextCommand) {
            String thisText = this.text.value;
            String otherText = ((SetComposingTextCommand) other).text.value;

            if (ObjectsUtil.equal(thisText, otherText) &&
                    (this.newCursorPosition == ((SetComposingTextCommand) other).newCursorPosition)) {
                output = true;
            }
        }

        return output;
    }

    @Override
    public final int hashCode() {
        String s = this.text.value;
        int hash = s.hashCode();
        return (hash * 31) + this.newCursorPosition;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("SetComposingTextCommand(text='");
        builder.append(this.text.value);
        builder.append("', newCursorPosition=");

        return StringUtil.appendIntAndChar(builder, this.newCursorPosition, ')');
    }

    public SetComposingTextCommand(String text, int newCursorPosition) {
        Failure2 f = new Failure2(text);
        this.text = f;
        this.newCursorPosition = newCursorPosition;
    }
}
