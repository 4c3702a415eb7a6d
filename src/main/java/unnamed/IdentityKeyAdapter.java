/*
 * Node element that creates a SourceNode for the stored SourceState. update leaves the node
 * unchanged, equality holds only for the same instance, and the hash comes from the source.
 */
package unnamed;

public final class IdentityKeyAdapter extends NodeElement {

    public final SourceState source;

    public IdentityKeyAdapter(SourceState signer) {
        this.source = signer;
    }

    @Override
    public final ElementNode create() {
        return new SourceNode(source);
    }

    @Override
    public final void update(ElementNode node) {
        SourceNode signer = (SourceNode) node;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return source.hashCode();
    }
}
