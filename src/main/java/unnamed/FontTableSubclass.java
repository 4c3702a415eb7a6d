/*
 * Subclasses FontTable without adding or overriding anything at all.
 */
package unnamed;

public final class FontTableSubclass extends FontTable {
}
