/*
 * Modifier element that carries a uh1 state into an nd3 node. create builds a node with A0 set to
 * the state, and update overwrites A0 on an existing node. equals and hashCode depend only on the
 * state, so two elements with matching states compare as equal.
 */
package unnamed;

final class TraversablePrefetchStateElement extends hr1 {
    public final uh1 state;

    public TraversablePrefetchStateElement(uh1 state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TraversablePrefetchStateElement)) {
            return false;
        }
        TraversablePrefetchStateElement other = (TraversablePrefetchStateElement) obj;
        if (!ObjectsUtil.m(this.state, other.state)) {
            return false;
        }
        return true;
    }

    @Override
    public cr1 create() {
        nd3 node = new nd3();
        node.A0 = this.state;
        return node;
    }

    @Override
    public void update(cr1 node) {
        ((nd3) node).A0 = this.state;
    }

    @Override
    public int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + this.state + ")";
    }
}
