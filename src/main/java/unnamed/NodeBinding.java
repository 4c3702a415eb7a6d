/*
 * A modifier element that wraps a RowLayout layer block. Equality and hash depend only on that
 * block, createNode builds a LayoutNode holding it, and updateNode swaps a new block into an
 * existing node.
 */
package unnamed;

final class NodeBinding extends ModifierElement {
    public final RowLayout key;

    public NodeBinding(RowLayout key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NodeBinding)) {
            return false;
        }
        // Compares key by reference, so equal elements always share the same hashCode.
        return this.key == ((NodeBinding) other).key;
    }

    @Override
    public final LayoutModifierNode createNode() {
        return new LayoutNode(this.key);
    }

    @Override
    public final void updateNode(LayoutModifierNode node) {
        LayoutNode layoutNode = (LayoutNode) node;
        RowLayout block = layoutNode.onLayout = this.key;
        // A detached node only has the new block stored; the coordinator is updated only while the
        // node is attached.
        if (layoutNode.node.isAttached) {
            // Pushes the block to the coordinator wrapped by the one that requireCoordinator(node,
            // 2) returns, passing true. A null wrapped coordinator is skipped.
            NodeCoordinator wrapped = ContentPainter.requireCoordinator(layoutNode, 2).wrapped;
            if (wrapped != null) {
                wrapped.updateLayerBlock(block, true);
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
