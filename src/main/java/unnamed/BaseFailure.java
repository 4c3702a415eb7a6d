/*
 * Abstract Failure subtype that adds no members, giving subclasses a shared base.
 */
package unnamed;

public abstract class BaseFailure extends Failure {}
