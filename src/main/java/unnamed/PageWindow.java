/*
 * Answers paging questions from a PageSource's current state: total item count, a non-negative
 * offset, the last visible index and how many items fit in PageMetrics.totalSize.
 */
package unnamed;

public final class PageWindow implements PagerInfo {
    public final PageSource pageSource;

    public PageWindow(PageSource pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public final int getItemsPerPage() {
        // An empty items list returns 0 before any size is read.
        if (this.pageSource.getState().items.size() == 0) {
            return 0;
        }
        int totalSize = PageMetrics.totalSize(this.pageSource.getState());
        int itemSize = this.pageSource.getState().gap + this.pageSource.getState().itemSize;
        if (itemSize == 0) {
            return 1;
        }
        // Example: totalSize 1000 with itemSize 90 and gap 10 gives 1000 / 100 = 10. A totalSize
        // of 50 gives 0, which is raised to 1 below.
        int i = totalSize / itemSize;
        if (i >= 1) {
            return i;
        }
        return 1;
    }

    @Override
    public final int getLastIndex() {
        // This reads the last visible item. It runs only when the items list is not empty, which
        // callers can test with hasItems.
        return Math.min(this.pageSource.itemCount() - 1, ((PageItem) this.pageSource.getState().items.get(this.pageSource.getState().items.size() - 1)).index);
    }

    @Override
    public final int getOffset() {
        // A negative offset in the source is reported as 0.
        return Math.max(0, this.pageSource.offset);
    }

    @Override
    public final boolean hasItems() {
        return !this.pageSource.getState().items.isEmpty();
    }

    @Override
    public final int size() {
        return this.pageSource.itemCount();
    }
}
