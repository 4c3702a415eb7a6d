/*
 * Holds an id, a shared member list and optional values and references that all start as null. A
 * node counts as attached only while that list contains it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Node implements Attachable {

    public final int id;

    public final List members;

    public Float firstValue;

    public Float secondValue;

    public NodeRef firstRef;

    public NodeRef secondRef;

    public Node(int id, ArrayList members) {
        this.id = id;
        this.members = members;
        this.firstValue = null;
        this.secondValue = null;
        this.firstRef = null;
        this.secondRef = null;
    }

    @Override
    public final boolean isAttached() {
        // Node does not override equals, so contains matches this exact instance rather than an
        // equal-looking node.
        return this.members.contains(this);
    }
}
