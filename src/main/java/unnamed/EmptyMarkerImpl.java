/*
 * Implements Marker without adding any members of its own.
 */
package unnamed;

public final class EmptyMarkerImpl implements Marker {
}
