/*
 * A Flag implementation whose isEnabled check reports false on every call.
 */
package unnamed;

public final class AlwaysFalse implements Flag {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
