/*
 * A Converter that sends each direction to a different captured function: forward calls
 * secondary.apply on the value, and backward passes the scope and value to primary.invoke.
 */
package unnamed;

public final class PairedConverter implements Converter {
    public final Function2 primary;
    public final RowLayout secondary;

    public PairedConverter(Function2 primary, RowLayout secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object forward(Object value) {
        return secondary.apply(value);
    }

    @Override
    public final Object backward(Scope scope, Object value) {
        return primary.invoke(scope, value);
    }
}
