/*
 * Action with two behaviors chosen by kind. Kind 0 keeps the owner's G0 in step with whether a gi2
 * is found for the owner: it detaches and clears an existing gc when none is found, and builds and
 * attaches one when one is found but G0 is empty. The new gc receives a kind-1 instance of this
 * class, which looks up the same gi2 and returns ModifierChains.I.
 */
package unnamed;

public final class ToggleActionCallback implements Action {
    public final int kind;
    public final oe0 owner;

    public ToggleActionCallback(oe0 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        oe0 node = this.owner;
        switch (i) {
            case 0: {
                gi2 config = (gi2) CollectionOps.A(node, ji2.a);
                gc current = node.G0;
                // A found config with an existing gc, or no config with no gc, changes nothing, so
                // repeated runs do not rebuild or re-detach.
                if (config == null) {
                    if (current != null) {
                        node.N0(current);
                    }
                    node.G0 = null;
                } else if (current == null) {
                    ne0 stateCallback = new ne0(0, node);
                    ToggleActionCallback toggleActionCallback = new ToggleActionCallback(node, 1);
                    CoroutineScopeHolder2 scopeHolder = node.C0;
                    boolean bounded = node.D0;
                    float radius = node.E0;
                    xd3 rippleDefaults = ki2.a;
                    // The gc is built from the owner's current scope holder, D0 flag and E0
                    // radius, so later changes to those fields only take effect after the gc is
                    // dropped and rebuilt.
                    gc created = new gc(scopeHolder, bounded, radius, stateCallback, toggleActionCallback);
                    node.M0(created);
                    node.G0 = created;
                }
                return UnitValue.INSTANCE;
            }
            default: {
                gi2 config = (gi2) CollectionOps.A(node, ji2.a);
                return ModifierChains.I;
            }
        }
    }
}
