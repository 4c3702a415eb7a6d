/*
 * Immutable pair of ints, title and body, with value equality over both fields and a matching
 * hash.
 */
package unnamed;

public final class Block {
    public final int title;
    public final int body;

    public Block(int title, int body) {
        this.title = title;
        this.body = body;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Block)) {
            return false;
        }
        Block block = (Block) obj;
        if (this.title != block.title) {
            return false;
        }
        return this.body == block.body;
    }

    @Override
    public final int hashCode() {
        // The hash is title * 31 + body, so title 2 and body 5 give 67, which is consistent with
        // equals comparing both fields.
        return Integer.hashCode(this.body) + (Integer.hashCode(this.title) * 31);
    }

    @Override
    public final String toString() {
        return "Block(title=" + this.title + ", body=" + this.body + ")";
    }
}
