/*
 * A suspend step whose stepIndex picks an action on an OwnerState: 0 clears pending, 1 calls
 * start, 2 calls update with the current pending value, and any other value calls stop. invoke
 * builds a fresh step with the given completion and runs invokeSuspend at once with UnitValue. The
 * action therefore finishes before invoke returns.
 */
package unnamed;

public final class OwnerSuspendStep extends PrioritizedItem implements RowLayout {

    public final int stepIndex;
    public final OwnerState owner;

    public OwnerSuspendStep(OwnerState owner, ValueHolder continuation, int stepIndex) {
        super(1, continuation);
        this.stepIndex = stepIndex;
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        UnitValue result = UnitValue.INSTANCE;
        int i = this.stepIndex;
        OwnerState owner = this.owner;
        switch (i) {
            case 0:
                // throwOnFailure runs before each action, so a failed resumption value is raised
                // rather than acted on.
                ResultChecks.throwOnFailure(object);
                owner.pending = false;
                return result;
            case 1:
                ResultChecks.throwOnFailure(object);
                owner.start();
                return result;
            case 2:
                ResultChecks.throwOnFailure(object);
                owner.update(owner.pending);
                return result;
            default:
                ResultChecks.throwOnFailure(object);
                owner.stop();
                return result;
        }
    }

    @Override
    public final Object invoke(Object p1) {
        UnitValue result = UnitValue.INSTANCE;
        int i = this.stepIndex;
        OwnerState owner = this.owner;
        ValueHolder completion = (ValueHolder) p1;
        switch (i) {
            case 0:
                new OwnerSuspendStep(owner, completion, 0).invokeSuspend(result);
                return result;
            case 1:
                new OwnerSuspendStep(owner, completion, 1).invokeSuspend(result);
                return result;
            case 2:
                new OwnerSuspendStep(owner, completion, 2).invokeSuspend(result);
                return result;
            default:
                // Every stepIndex other than 0, 1 and 2 maps to 3 here. An instance with index 5
                // creates a step with index 3, which still runs stop.
                new OwnerSuspendStep(owner, completion, 3).invokeSuspend(result);
                return result;
        }
    }
}
