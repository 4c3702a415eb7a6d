/*
 * Value object tying an item and a string tag to a start..end range, with start no greater than
 * end.
 */
package unnamed;

import java.util.Objects;

public final class TaggedRange {

  public final Object item;

  public final int start;

  public final int end;

  public final String tag;

  /**
   * Shorthand that gives the range an empty tag.
   */
  public TaggedRange(int i, int i2, Object obj) {
    this(i, i2, obj, "");
  }

  public TaggedRange(int i, int i2, Object obj, String str) {
    this.item = obj;
    this.start = i;
    this.end = i2;
    this.tag = str;
    // Fields are set before the check; start == end passes, so (5, 5) is a valid zero-length range
    // while (5, 3) reaches Preconditions.fail.
    boolean z = false;
    if (i <= i2) {
      z = true;
    }
    if (!z) {
      Preconditions.fail("Reversed range is not supported");
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TaggedRange)) {
      return false;
    }
    TaggedRange taggedRange = (TaggedRange) obj;
    return Objects.equals(this.item, taggedRange.item)
        && this.start == taggedRange.start
        && this.end == taggedRange.end
        && Objects.equals(this.tag, taggedRange.tag);
  }

  @Override
  public final int hashCode() {
    Object obj = this.item;
    // Combines item, start, end and tag as ((item * 31 + start) * 31 + end) * 31 + tag, with a
    // null item counted as 0.
    return this.tag.hashCode()
        + (Integer.hashCode(this.end)
            + (Integer.hashCode(this.start) + (obj == null ? 0 : obj.hashCode()) * 31) * 31)
            * 31;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Range(item=");
    sb.append(this.item);
    sb.append(", start=");
    sb.append(this.start);
    sb.append(", end=");
    sb.append(this.end);
    sb.append(", tag=");
    return sb.append(this.tag).append(')').toString();
  }
}
