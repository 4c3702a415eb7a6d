/*
 * Int read as an unsigned 32-bit value for ordering and printing; equality uses the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {

  public final int value;

  public UnsignedInt(int i) {
    this.value = i;
  }

  /**
   * -1 ranks above 1: -1 ^ MIN_VALUE is MAX_VALUE, while 1 ^ MIN_VALUE is MIN_VALUE + 1.
   */
  @Override
  public final int compareTo(Object obj) {
    // flipping the sign bit turns signed ordering into unsigned ordering
    return Integer.compare(
        this.value ^ Integer.MIN_VALUE, ((UnsignedInt) obj).value ^ Integer.MIN_VALUE);
  }

  @Override
  public final boolean equals(Object obj) {
    if ((obj instanceof UnsignedInt) && this.value == ((UnsignedInt) obj).value) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(this.value);
  }

  @Override
  public final String toString() {
    // The mask prints -1 as 4294967295.
    return String.valueOf(((long) this.value) & 4294967295L);
  }
}
