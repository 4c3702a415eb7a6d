/*
 * Mutable pair of a LayoutState reference and a dirty flag, which start as null and false.
 */
package unnamed;

public final class PendingLayoutState extends MathUtils {

    public LayoutState layoutState;
    public boolean dirty;
}
