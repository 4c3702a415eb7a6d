/*
 * Commits text into an edit buffer. It replaces the active composition, or the selection when
 * there is no composition, then collapses the cursor to a spot placed relative to the inserted
 * text by newCursorPosition. equals and hashCode use only the plain string and the position.
 */
package unnamed;

public final class CommitTextCommand implements TextEditCommand {
   public final AnnotatedText text;
   public final int newCursorPosition;

   public CommitTextCommand(AnnotatedText text, int newCursorPosition) {
      this.text = text;
      this.newCursorPosition = newCursorPosition;
   }

   public CommitTextCommand(String str, int i) {
      this(new AnnotatedText(str), i);
   }

   @Override
   public final void applyTo(TextEditBuffer buffer) {
      AnnotatedText committed = text;
      int IcompositionStart = buffer.compositionStart;
      // A compositionStart of -1 means no composition is active, so the current selection range is
      // replaced instead.
      if (IcompositionStart != -1) {
         buffer.replace(IcompositionStart, buffer.compositionEnd, committed.text);
      } else {
         buffer.replace(buffer.selectionStart, buffer.selectionEnd, committed.text);
      }
      int IselectionStart = buffer.selectionStart;
      int IselectionEnd = buffer.selectionEnd;
      // -1 when the selection is not collapsed
      int cursor = -1;
      if (IselectionStart == IselectionEnd) {
         cursor = IselectionEnd;
      }
      int stringLength = newCursorPosition;
      // A positive value counts forward from the cursor with 1 meaning the cursor itself: cursor
      // 10 and position 3 give 12. A value of zero or less counts back from the start of the
      // committed text: cursor 10, text "abc" and position 0 give 10 + 0 - 3 = 7.
      if (stringLength > 0) {
         stringLength = (cursor + stringLength) - 1;
      } else {
         stringLength = cursor + stringLength;
         stringLength = stringLength - committed.text.length();
      }
      // Clamping to the content length keeps the result in range when the cursor is -1 or the
      // offset overshoots, so such cases land at 0 or at the end.
      int clamped = Checks.clamp(stringLength, 0, ((TextContent) buffer.content).length());
      buffer.setSelection(clamped, clamped);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof CommitTextCommand)) {
         return false;
      }
      CommitTextCommand commitTextCommand = (CommitTextCommand) obj;
      String text = this.text.text;
      if (!ObjectsUtil.areEqual(text, commitTextCommand.text.text)) {
         return false;
      }
      return this.newCursorPosition == commitTextCommand.newCursorPosition;
   }

   @Override
   public final int hashCode() {
      return this.newCursorPosition + (this.text.text.hashCode() * 31);
   }

   @Override
   public final String toString() {
      return Helpers.appendAndBuild(new StringBuilder("CommitTextCommand(text='").append(this.text.text).append("', newCursorPosition="), this.newCursorPosition, ')');
   }
}
