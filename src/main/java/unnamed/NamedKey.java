/*
 * Key subtype that holds a name and adds no equals override of its own.
 */
package unnamed;

public final class NamedKey extends BaseKey {
    public final String name;

    public NamedKey(String name) {
        this.name = name;
    }
}
