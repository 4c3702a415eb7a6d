/*
 * Declares an abstract subtype of BaseContext that adds no members.
 */
package unnamed;

public abstract class BaseMarker extends BaseContext {
}
