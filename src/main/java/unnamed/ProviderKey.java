/*
 * Element keyed by one ProviderSource: create builds a ProviderNode for it, and update writes it
 * into an existing node's model field. Equality requires the same ProviderSource instance and
 * hashCode comes from that source, so equal keys always hash alike.
 */
package unnamed;

final class ProviderKey extends NodeElement {

    public final ProviderSource key;
    public ProviderKey(ProviderSource source) {
        super();
        this.key = source;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {

            if (obj instanceof ProviderKey) {
                ProviderSource otherKey = ((ProviderKey) obj).key;
                if (this.key == otherKey) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final ElementNode create() {
        return new ProviderNode(this.key);
    }

    @Override
    public final void update(ElementNode node) {
        ((ProviderNode) node).model = this.key;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
