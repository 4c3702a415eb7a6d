/*
 * Pairs an index with a list of items. The constructor stores the list reference as given, so
 * later changes made through it are visible here.
 */
package unnamed;

import java.util.ArrayList;

public final class SignerReview {
    public final ArrayList items;
    public final int index;

    public SignerReview(int index, ArrayList items) {
        this.items = items;
        this.index = index;
    }
}
