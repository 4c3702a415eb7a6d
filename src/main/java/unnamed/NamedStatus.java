/*
 * Passes its string and integer unchanged to the NamedValue constructor.
 */
package unnamed;

public final class NamedStatus extends NamedValue {
    public NamedStatus(String str, int i) {
        super(str, i);
    }
}
