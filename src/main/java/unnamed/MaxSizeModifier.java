/*
 * Field-free node element that creates and updates MaxSizeNode instances with size mode
 * IntrinsicSize.Max and enforceBounds set to true.
 */
package unnamed;

final class MaxSizeModifier extends NodeElement {
    @Override
    public final boolean equals(Object other) {
        MaxSizeModifier otherModifier;
        if (this == other) {
            return true;
        }
        if (other instanceof MaxSizeModifier) {
            otherModifier = (MaxSizeModifier) other;
        } else {
            otherModifier = null;
        }
        return otherModifier != null;
    }

    @Override
    public final LayoutModifierNode create() {
        MaxSizeNode maxSizeNode = new MaxSizeNode();
        maxSizeNode.sizeMode = IntrinsicSize.Max;
        maxSizeNode.enforceBounds = true;
        return maxSizeNode;
    }

    @Override
    public final void update(LayoutModifierNode layoutModifierNode) {
        MaxSizeNode maxSizeNode = (MaxSizeNode) layoutModifierNode;
        maxSizeNode.sizeMode = IntrinsicSize.Max;
        maxSizeNode.enforceBounds = true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true) + (IntrinsicSize.Max.hashCode() * 31);
    }

    public MaxSizeModifier() {}
}
