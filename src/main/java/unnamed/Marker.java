/*
 * Declares two shared Marker instances, primary and secondary, which hold no fields of their own.
 */
package unnamed;

public final class Marker extends MarkerBase
{
	public static final Marker primary = new Marker();
	public static final Marker secondary = new Marker();
}
