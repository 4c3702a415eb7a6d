/*
 * ComponentBase operation that emits operands 0, 1 and 2 of its context in that order, ignoring
 * state, settings and listener; DEFAULT uses 3, 0, 2.
 */
package unnamed;

public final class TripleArgOp extends ComponentBase {
    public static final TripleArgOp DEFAULT = new TripleArgOp(3, 0, 2);

    public TripleArgOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(OperationContext operationContext, OperationEmitter operationEmitter, OperationState operationState, OperationSettings operationSettings, OperationListener operationListener) {
        operationEmitter.emit(operationContext.operand(0), operationContext.operand(1), operationContext.operand(2));
    }
}
