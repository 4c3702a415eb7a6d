/*
 * Pairs an item content with a RowLayout key and returns that key through the Keyed interface; the
 * content is reachable only as a public field.
 */
package unnamed;

public final class KeyedContent implements Keyed {
    public final ItemContent content;
    public final RowLayout key;

    public KeyedContent(RowLayout rowLayout, ItemContent itemContent) {
        this.key = rowLayout;
        this.content = itemContent;
    }

    @Override
    public final RowLayout getKey() {
        return this.key;
    }
}
