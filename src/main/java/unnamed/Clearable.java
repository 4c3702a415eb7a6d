/*
 * Contract for objects that expose a single operation, clear, taking and returning nothing.
 */
package unnamed;

public interface Clearable {

    void clear();
}
