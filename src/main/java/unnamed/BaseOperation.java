/*
 * Declares an abstract subtype of BaseValue that adds no members.
 */
package unnamed;

public abstract class BaseOperation extends BaseValue {

}
