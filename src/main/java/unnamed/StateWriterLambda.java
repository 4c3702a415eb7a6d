/*
 * Two-argument callback whose kind picks an action on holder's layout state. Kind 0 stores the
 * given SlotType, and kind 1 enqueues on the node a ContentUpdate carrying the state, the function
 * and the state's id. Every other kind attaches a LayoutState to the receiver node and keeps its
 * comparer in step with holder.state.
 */
package unnamed;

public final class StateWriterLambda extends LambdaBase implements Function2 {

    public final int kind;
    public final SubcomposeLayoutHolder holder;

    public StateWriterLambda(SubcomposeLayoutHolder holder, int opcode) {
        super(2);
        this.kind = opcode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int i = kind;

        switch (i) {
            case 0:
                LayoutNode layoutNode1 = (LayoutNode) arg1;
                SlotType slotType = (SlotType) arg2;

                holder.requireLayoutState().slotType = slotType;
                break;
            case 1:
                LayoutNode layoutNode = (LayoutNode) arg1;
                Function2 function2 = (Function2) arg2;

                LayoutState state = holder.requireLayoutState();
                String slotId = state.id;
                layoutNode.enqueue(new ContentUpdate(state, function2, slotId));
                break;
            default:
                LayoutNode receiver = (LayoutNode) arg1;
                SubcomposeLayoutHolder other = (SubcomposeLayoutHolder) arg2;

                Comparer comparer = holder.state;
                LayoutState layoutState = receiver.layoutState;
                // The LayoutState is created once per node and cached on it, so later calls reuse
                // it.
                if (layoutState == null) {
                    layoutState = new LayoutState(receiver, comparer);
                    receiver.layoutState = layoutState;
                }

                holder.attachedState = layoutState;

                holder.requireLayoutState().prepare();
                LayoutState state1 = holder.requireLayoutState();
                // Comparers are compared by reference. On a change, the new one is stored,
                // refresh(false) runs and the owner node is asked to remeasure.
                if (state1.comparer != comparer) {
                    state1.comparer = comparer;
                    state1.refresh(false);
                    LayoutNode.requestRemeasure(state1.owner, false, 7);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
