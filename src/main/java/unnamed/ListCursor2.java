/*
 * Pairs a list with a position; hasMore is true while index is inside the list.
 */
package unnamed;

import java.util.ArrayList;

public final class ListCursor2 {
    public ArrayList items;
    public int index;

    public boolean hasMore() {
        return this.index < this.items.size();
    }
}
