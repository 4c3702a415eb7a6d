/*
 * Value pair of an AnnotatedString and an IntMapper offset mapping, compared and hashed by both.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

import java.util.Objects;

public final class TransformedText {

  public final AnnotatedString text;

  public final IntMapper offsetMapping;

  public TransformedText(AnnotatedString text, IntMapper offsetMapping) {
    this.text = text;
    this.offsetMapping = offsetMapping;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TransformedText)) {
      return false;
    }
    TransformedText transformedText = (TransformedText) other;
    // text is compared null-tolerantly, but offsetMapping.equals is called directly, so
    // offsetMapping must be non-null; hashCode also needs text non-null.
    return Objects.equals(this.text, transformedText.text)
        && this.offsetMapping.equals(transformedText.offsetMapping);
  }

  @Override
  public final int hashCode() {
    // Hash is 31 * text hash + offsetMapping hash.
    return this.offsetMapping.hashCode() + this.text.hashCode() * 31;
  }

  @Override
  public final String toString() {
    return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ')';
  }
}
