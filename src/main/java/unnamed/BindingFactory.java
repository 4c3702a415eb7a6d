/*
 * Creates LayoutSpecNode state objects carrying one RowLayout, and rebinds an existing node by
 * overwriting its spec.
 */
package unnamed;

final class BindingFactory extends hr1 {
    public final RowLayout spec;

    public BindingFactory(RowLayout spec) {
        this.spec = spec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindingFactory)) {
            return false;
        }
        // Equality compares spec by reference, and hashCode uses spec's own hash, so equal
        // factories hash alike.
        return this.spec == ((BindingFactory) obj).spec;
    }

    @Override
    public final cr1 newState() {
        LayoutSpecNode node = new LayoutSpecNode();
        node.spec = this.spec;
        return node;
    }

    @Override
    public final void bindState(cr1 node) {
        ((LayoutSpecNode) node).spec = this.spec;
    }

    @Override
    public final int hashCode() {
        return this.spec.hashCode();
    }
}
