/*
 * Abstract subtype of ContentPainter that adds no members of its own.
 */
package unnamed;

public abstract class BaseNode extends ContentPainter {
}
