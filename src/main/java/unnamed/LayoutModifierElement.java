/*
 * Carries one LayoutPolicy into a PolicyNode. create builds a node holding the policy, and update
 * writes the current policy onto an existing node so that node can be reused. Equality and hashing
 * depend only on the policy.
 */
package unnamed;

final class LayoutModifierElement extends ModifierElement {
    public final LayoutPolicy policy;

    public LayoutModifierElement(LayoutPolicy policy) {
        this.policy = policy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        LayoutModifierElement that = other instanceof LayoutModifierElement ? (LayoutModifierElement) other : null;
        return that != null && this.policy.equals(that.policy);
    }

    @Override
    public final LayoutModifierNode create() {
        PolicyNode node = new PolicyNode();
        node.policy = policy;
        return node;
    }

    @Override
    public final void update(LayoutModifierNode node) {
        PolicyNode policyNode = (PolicyNode) node;
        policyNode.policy = policy;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is 1237, so the hash is policy hash * 31 + 1237. This depends
        // only on the policy, as equals does.
        return Boolean.hashCode(false) + (this.policy.hashCode() * 31);
    }
}
