/*
 * HolderBase subclass that only stores the InnerValue passed to its constructor.
 */
package unnamed;

public final class ValueHolder4 extends HolderBase {

    public final InnerValue inner;

    public ValueHolder4(InnerValue value) {
        this.inner = value;
    }
}
