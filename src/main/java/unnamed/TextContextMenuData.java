/*
 * Holds a list of menu components, with EMPTY built from fm0.X. toString prints the components
 * through jl1.a, joined by a newline and a tab.
 */
package unnamed;

import java.util.List;

public final class TextContextMenuData {
    public static final TextContextMenuData EMPTY = new TextContextMenuData(fm0.X);

    public final List components;

    public TextContextMenuData(List components) {
        this.components = components;
    }

    @Override
    public final String toString() {
        return "TextContextMenuData(components=" + jl1.a(this.components, "\n\t", null, 56) + ")";
    }
}
