/*
 * Component whose execute only queues a ComponentTask, built from the settings, the number 3 and
 * the state, onto the state's own queue; DEFAULT zeroes both values through mask 3.
 */
package unnamed;

public final class ComponentSingleton extends ComponentBase {
    public static final ComponentSingleton DEFAULT = new ComponentSingleton(0, 0, 3);

    @Override
    public final void execute(OperationContext view, OperationEmitter nodeCoordinates, OperationState startHandlePosition, OperationSettings endHandlePosition, OperationListener draggingHandle) {
        startHandlePosition.enqueue(startHandlePosition.queue, new ComponentTask(endHandlePosition, 3, startHandlePosition));
    }

    public ComponentSingleton(int horizontal, int vertical, int mask) {
        super(horizontal, vertical, mask);
    }
}
