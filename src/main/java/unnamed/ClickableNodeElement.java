/*
 * Describes a clickable modifier's configuration as an immutable value. createNode copies its
 * eight fields into a fresh ClickableNode, and updateNode pushes the same values into an existing
 * node so that node can be reused. equals and hashCode read the same fields, so equal elements
 * hash alike.
 */
package unnamed;

final class ClickableNodeElement extends NodeElement {

    public final ClickHandler onClickHandler;

    public final InteractionSource interactionSource;

    public final Colors colors;

    public final Indication indication;

    public final ClipMode clip;

    public final Shape shape;

    public final boolean enabled;

    public final boolean focusable;

    public ClickableNodeElement(ClickHandler onClickHandler, InteractionSource interactionSource, Colors colors, Indication sessionListener, ClipMode role, Shape shape, boolean enable, boolean focusable) {
        this.shape = shape;
        this.clip = role;
        this.enabled = enable;
        this.colors = colors;
        this.indication = sessionListener;
        this.interactionSource = interactionSource;
        this.focusable = focusable;
        this.onClickHandler = onClickHandler;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ClickableNodeElement.class == other.getClass()) {
            var sharedClickableElement = (ClickableNodeElement) other;
            // clip is compared by reference, while shape, colors, indication, interactionSource
            // and onClickHandler go through ObjectsUtil.areEqual.
            var equality = ObjectsUtil.areEqual(this.shape, sharedClickableElement.shape)
                    && this.clip == sharedClickableElement.clip
                    && this.enabled == sharedClickableElement.enabled
                    && ObjectsUtil.areEqual(this.colors, sharedClickableElement.colors)
                    && ObjectsUtil.areEqual(this.indication, sharedClickableElement.indication)
                    && ObjectsUtil.areEqual(this.interactionSource, sharedClickableElement.interactionSource)
                    && this.focusable == sharedClickableElement.focusable
                    && ObjectsUtil.areEqual(this.onClickHandler, sharedClickableElement.onClickHandler)
            ;

            return equality;
        } else {
            return false;
        }
    }

    @Override
    public final LayoutModifierNode createNode() {
        // The fields are set one by one on a node built with no arguments, so a new node starts
        // from these values without going through update.
        var node = new ClickableNode();
        node.shape = this.shape;
        node.clip = this.clip;
        node.enabled = this.enabled;
        node.colors = this.colors;
        node.indication = this.indication;
        node.interactionSource = this.interactionSource;
        node.focusable = this.focusable;
        node.onClickHandler = this.onClickHandler;

        return node;
    }

    @Override
    public final void updateNode(LayoutModifierNode node) {
        ClickableNode clickableNode = (ClickableNode) node;
        // update takes focusable before enabled, the reverse of the constructor's order, so
        // swapping these two arguments would silently exchange the flags.
        clickableNode.update(this.onClickHandler, this.interactionSource, this.colors, this.indication, this.clip, this.shape, this.focusable, this.enabled);
    }

    @Override
    public final int hashCode() {
        // shape and clip are dereferenced directly, so a null in either one throws here, while
        // colors, indication, interactionSource and onClickHandler each contribute 0 when null.
        var result = this.shape.hashCode() * 31;
        // the second slot always hashes a fixed false
        result = StringUtil.combineHash(StringUtil.combineHash((this.clip.hashCode() + result) * 31, 31, this.enabled), 31, false);
        result = (result + (this.colors != null ? this.colors.hashCode() : 0)) * 31;
        result = (result + (this.indication != null ? this.indication.hashCode() : 0)) * 31;
        result = StringUtil.combineHash((result + (this.interactionSource != null ? this.interactionSource.hashCode() : 0)) * 31, 31, this.focusable);
        result = result + (this.onClickHandler != null ? this.onClickHandler.hashCode() : 0);

        return result;
    }
}
