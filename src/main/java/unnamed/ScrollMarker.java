/*
 * Stateless implementation of Marker with no members; every instance is interchangeable.
 */
package unnamed;

public final class ScrollMarker implements Marker {
}
