/*
 * Compares Comparable values through two shared instances. Mode 0 uses natural order. Any other
 * mode swaps the arguments to reverse it. reversed() returns the opposite shared instance instead
 * of building a wrapper.
 */
package unnamed;

import java.util.Comparator;

public final class ComparableComparator implements Comparator {
    public static final ComparableComparator NATURAL_ORDER = new ComparableComparator(0);
    public static final ComparableComparator REVERSE_ORDER = new ComparableComparator(1);
    public final int mode;

    public ComparableComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Every non-zero mode takes the default branch. For example, mode 1 comparing 3 with 5
        // evaluates 5.compareTo(3), which is positive, so 5 sorts first.
        switch (this.mode) {
            case 0:
                Comparable leftVal = (Comparable) obj;
                Comparable rightVal = (Comparable) obj2;
                return leftVal.compareTo(rightVal);
            default:
                Comparable lhs = (Comparable) obj;
                Comparable rhs = (Comparable) obj2;
                return rhs.compareTo(lhs);
        }
    }

    @Override
    public final Comparator reversed() {
        switch (this.mode) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }
}
