package unnamed;

/**
 * Adds no members to BaseContext.
 */
public abstract class SharedBase extends BaseContext {
}
