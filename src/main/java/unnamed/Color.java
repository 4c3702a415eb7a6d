/*
 * Modifier element that creates and updates a LockedAlphaNode carrying the given target, with
 * alpha fixed at 1.0. Equality uses target identity, and hashCode mixes the target with the same
 * 1.0 constant, so elements with one target compare and hash alike.
 */
package unnamed;

final class Color extends ModifierNodeElement {
    public final AlphaTarget target;

    public Color(AlphaTarget target) {
        this.target = target;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Color && this.target == ((Color) other).target) {
            return true;
        }
        return false;
    }

    @Override
    public final LayoutModifierNode createNode() {
        LockedAlphaNode node = new LockedAlphaNode();
        node.target = target;
        node.alpha = 1.0F;
        return node;
    }

    @Override
    public final void updateNode(LayoutModifierNode node) {
        LockedAlphaNode lockedAlpha = (LockedAlphaNode) node;
        lockedAlpha.target = target;
        // Resetting alpha keeps a reused node in the same state that createNode gives a new one.
        lockedAlpha.alpha = 1.0F;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(1.0F) + (target.hashCode() * 31);
    }
}
