/*
 * Holds one mutable HashMap, created empty with each instance.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap map = new HashMap<>();
}
