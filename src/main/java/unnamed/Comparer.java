/*
 * Defines an equivalence test between two objects and a hook for attaching a CompareAttachment.
 */
package unnamed;

public interface Comparer {
    public boolean areEquivalent(Object first, Object second);

    public void attach(CompareAttachment attachment);
}
