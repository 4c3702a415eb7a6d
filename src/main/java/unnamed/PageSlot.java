/*
 * Immutable value holder grouping a header, a footer and a page index, all set once in the
 * constructor.
 */
package unnamed;

public final class PageSlot {
    public final HeaderContent header;
    public final FooterContent footer;
    public final int pageIndex;

    public PageSlot(HeaderContent header, FooterContent footer, int pageIndex) {
        this.header = header;
        this.footer = footer;
        this.pageIndex = pageIndex;
    }

}
