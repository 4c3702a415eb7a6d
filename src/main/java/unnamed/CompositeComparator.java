/*
 * Compares by a rule chosen through kind. Kind 0 ranks Rational values by closeness to the
 * Rational held in delegate, closest first. Kind 1, also chosen by the one-argument constructor,
 * applies the delegate Comparator and breaks ties with TreeNode.ORDER on the NodeEntry nodes. Any
 * other kind defers to a nested CompositeComparator and breaks ties by NodeEntry index.
 */
package unnamed;

import android.util.Rational;

import java.util.Comparator;

public final class CompositeComparator implements Comparator{
  public final int kind;
  public final Object delegate;

  public CompositeComparator(int kind, Object comparator) {
    this.kind = kind;
    this.delegate = comparator;
  }

  public CompositeComparator(Comparator comparator) {
    this.kind = 1;
    this.delegate = comparator;
  }

  @Override
  public int compare(Object first, Object second) {
    switch (this.kind) {
      case 0 -> {
        Rational r1 = (Rational) first;
        Rational r2 = (Rational) second;
        Rational param = (Rational) this.delegate;

        // closeness of the first ratio to the target ratio, at most 1
        float testAspectRatio = r1.floatValue();
        float paramFloat = param.floatValue();
        // Dividing the smaller value by the larger gives a score in (0, 1]; with target 1.5, a
        // ratio of 1.33 scores 0.89 and 2.0 scores 0.75.
        if (testAspectRatio > paramFloat) {
          testAspectRatio = paramFloat / testAspectRatio;
        } else {
          testAspectRatio /= paramFloat;
        }

        // closeness of the second ratio to the target ratio
        float otherRatio = r2.floatValue();
        paramFloat = param.floatValue();
        if (otherRatio > paramFloat) {
          otherRatio = paramFloat / otherRatio;
        } else {
          otherRatio /= paramFloat;
        }

        // The arguments are swapped so the higher score sorts first, giving descending closeness.
        return Float.compare(otherRatio, testAspectRatio);
      }

      case 1 -> {
        int result = ((Comparator) this.delegate).compare(first, second);
        if (result == 0) {
          TreeNode firstNode = ((NodeEntry) first).node;
          TreeNode secondNode = ((NodeEntry) second).node;
          return TreeNode.ORDER.compare(firstNode, secondNode);
        }

        return result;
      }

      default -> {
        int result = ((CompositeComparator) this.delegate).compare(first, second);
        // Ties in the nested comparison fall back to ascending NodeEntry index.
        return result == 0 ? ComparisonUtils.compareValues(Integer.valueOf(((NodeEntry) first).index), Integer.valueOf(((NodeEntry) second).index)) : result;
      }
    }
  }
}
