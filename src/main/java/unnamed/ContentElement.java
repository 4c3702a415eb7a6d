/*
 * A modifier element that carries one ComposableLambda: create builds a ContentNode holding it and
 * update copies it onto an existing ContentNode.
 */
package unnamed;

final class ContentElement extends ModifierNodeElement {
    public final ComposableLambda content;

    public ContentElement(ComposableLambda composableLambda) {
        this.content = composableLambda;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentElement)) {
            return false;
        }
        // Equality is the content's reference identity, matching hashCode, so an element with a
        // new lambda instance counts as different.
        return this.content == ((ContentElement) obj).content;
    }

    @Override
    public final ModifierNode create() {
        ContentNode contentNode = new ContentNode();
        contentNode.content = this.content;
        return contentNode;
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public final void update(ModifierNode node) {
        ContentNode contentNode = (ContentNode) node;
        contentNode.content = this.content;
    }
}
