/*
 * A function-like marker type whose one method hands back a value.
 */
package unnamed;

public interface Action extends FunctionMarker {
    Object getValue2();
}
