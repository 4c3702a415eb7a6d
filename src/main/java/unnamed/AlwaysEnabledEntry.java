/*
 * An Entry whose isEnabled reports true for whatever owner and kind it is given.
 */
package unnamed;

public final class AlwaysEnabledEntry extends Entry {

    public AlwaysEnabledEntry(Host owner, Key kind) {
        super(owner, kind);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
