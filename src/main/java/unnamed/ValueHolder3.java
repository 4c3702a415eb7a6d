/*
 * Abstract base that keeps one object reference, fixed at construction.
 */
package unnamed;

public abstract class ValueHolder3 {

    public final Object value;

    public ValueHolder3(Object obj) {
        this.value = obj;
    }
}
