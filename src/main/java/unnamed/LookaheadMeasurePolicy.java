/*
 * Lookahead-pass measurable for a layout node. measure resets each child's parent-usage mark, runs
 * the node's measurer over its child measurables and stores the result on itself. The four
 * intrinsic methods ask the node's intrinsics policy, passing the head of the node chain and the
 * child measurables. alignmentLinePosition records how the line is being used, lays out the
 * children with shallow placing on, and reads the line from the lookahead alignment lines.
 * placeChildren hands placement to the lookahead pass.
 */
package unnamed;

public final class LookaheadMeasurePolicy extends LookaheadMeasurable {

    public LookaheadMeasurePolicy(KeyParams node) {
        super(node);
    }

    @Override
    public final MeasuredItem measure(long constraints) {
        setMeasurementConstraints(constraints);

        KeyParams node = this.coordinator;
        ItemList childList = node.layoutNode.children();
        Object[] items = childList.items;
        int childCount = childList.size;

        // Each child's measuredByParent is reset to NotUsed before the measurer runs. With zero
        // children, the loop does nothing.
        for (int index = 0; index < childCount; index++) {
            LayoutTreeNode child = (LayoutTreeNode) items[index];

            LookaheadPass lookaheadState = child.layoutDelegate.lookaheadPass;
            lookaheadState.measuredByParent = UsageKind.NotUsed;
        }

        LayoutTreeNode rootNode = node.layoutNode;
        // The measurer's result is stored on this object, which is returned as the measured item.
        LookaheadMeasurable.setMeasureResult(this, rootNode.measurer.measure(this, rootNode.childMeasurables(), constraints));

        return this;
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        KeyParams node = this.coordinator;
        // All four intrinsic methods follow this pattern. They differ only in which policy method
        // is called and whether the argument is a height or a width.
        LayoutMeasurer measureBlocks = node.layoutNode.intrinsicsPolicy();
        LayoutPolicy policy = measureBlocks.policy();

        LayoutTreeNode childNode = (LayoutTreeNode) measureBlocks.node;
        return policy.maxIntrinsicWidth(childNode.nodes.head, childNode.childMeasurables(), height);
    }

    @Override
    public final int maxIntrinsicHeight(int width) {
        KeyParams node = this.coordinator;
        LayoutMeasurer measureBlocks = node.layoutNode.intrinsicsPolicy();
        LayoutPolicy policy = measureBlocks.policy();

        LayoutTreeNode childNode = (LayoutTreeNode) measureBlocks.node;
        return policy.maxIntrinsicHeight(childNode.nodes.head, childNode.childMeasurables(), width);
    }

    @Override
    public final int minIntrinsicHeight(int width) {
        KeyParams node = this.coordinator;
        LayoutMeasurer measureBlocks = node.layoutNode.intrinsicsPolicy();
        LayoutPolicy policy = measureBlocks.policy();

        LayoutTreeNode childNode = (LayoutTreeNode) measureBlocks.node;
        return policy.minIntrinsicHeight(childNode.nodes.head, childNode.childMeasurables(), width);
    }

    @Override
    public final int minIntrinsicWidth(int height) {
        KeyParams node = this.coordinator;
        LayoutMeasurer measureBlocks = node.layoutNode.intrinsicsPolicy();
        LayoutPolicy policy = measureBlocks.policy();

        LayoutTreeNode childNode = (LayoutTreeNode) measureBlocks.node;
        return policy.minIntrinsicWidth(childNode.nodes.head, childNode.childMeasurables(), height);
    }

    @Override
    public final int alignmentLinePosition(AlignmentLineKey alignmentLine) {
        KeyParams node = this.coordinator;
        LookaheadPass lookaheadState = node.layoutNode.layoutDelegate.lookaheadPass;
        AlignmentLinesState lookaheadPass = lookaheadState.alignmentLines;

        // Usage is recorded only outside a layout block. While lookahead measuring, the line
        // counts as used during measure, and if the alignment lines are dirty, both layout and
        // lookahead are marked pending. Otherwise, the line counts as used by modifier layout.
        if (!lookaheadState.inLayoutBlock) {
            MeasurePass measurePass = lookaheadState.measurePass;

            if (measurePass.state == LayoutPhase.LookaheadMeasuring) {
                lookaheadPass.usedDuringMeasure = true;

                if (lookaheadPass.dirty) {
                    measurePass.layoutPending = true;
                    measurePass.lookaheadPending = true;
                }
            } else {
                lookaheadPass.usedByModifierLayout = true;
            }
        }

        // Shallow placing is switched on around layoutChildren and off afterwards. The delegate is
        // read again after layout, and each read is checked for null.
        Coordinator wrapper = lookaheadState.outerCoordinator().lookaheadDelegate;

        if (wrapper != null) {
            wrapper.isShallowPlacing = true;
        }

        lookaheadState.layoutChildren();

        wrapper = lookaheadState.outerCoordinator().lookaheadDelegate;

        if (wrapper != null) {
            wrapper.isShallowPlacing = false;
        }

        Integer lineValue = (Integer) lookaheadPass.lines.get(alignmentLine);

        // A line missing from the map yields Integer.MIN_VALUE, and that value is also cached.
        int result = lineValue != null ? lineValue.intValue() : Integer.MIN_VALUE;

        alignmentCache.put(result, alignmentLine);

        return result;
    }

    @Override
    public final void placeChildren() {
        KeyParams node = this.coordinator;
        LookaheadPass lookaheadState = node.layoutNode.layoutDelegate.lookaheadPass;

        lookaheadState.place();
    }
}
