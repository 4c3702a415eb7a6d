/*
 * Declares read access to an ExecutionContext subject and a setter that takes any Object value.
 */
package unnamed;

public interface ValueHolder {
    ExecutionContext getSubject();

    void setValue(Object obj);
}
