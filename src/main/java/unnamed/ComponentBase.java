/*
 * Base for components with two fixed int values and an execute step that each subclass supplies; a
 * mask constructor can zero either value, and toString yields the simple class name.
 */
package unnamed;

public abstract class ComponentBase {
    public final int horizontal;
    public final int vertical;

    public abstract void execute(OperationContext context, OperationEmitter emitter, OperationState state, OperationSettings settings, OperationListener listener);

    /**
     * Default gives no handle; subclasses may override it.
     */
    public Location getHandle(OperationContext context) {
        return null;
    }

    public ComponentBase(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    // Bits set in mask reset the matching argument to 0.
    public ComponentBase(int horizontal, int vertical, int mask) {
        // For example, mask 3 zeroes both, so arguments (5, 7, 3) store (0, 0), while mask 2 keeps
        // 5 and zeroes 7.
        this((mask & 1) != 0 ? 0 : horizontal, (mask & 2) != 0 ? 0 : vertical);
    }

    @Override
    public final String toString() {
        String simpleName = ClassNames.of(getClass()).simpleName();
        // An absent simple name yields an empty string instead of null.
        return simpleName == null ? "" : simpleName;
    }
}
