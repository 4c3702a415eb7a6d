/*
 * Reacts to pointer events and lifecycle callbacks by navigating to a node found through a scope
 * lookup, or else to its own root node. A handled pointer event of kind 4 sets isPending and tries
 * to navigate at once. Kind 5, onStart and onResume each flush the pending flag through
 * dispatchPending. Subclasses supply navigateTo and isKeyHandled. dispatchPending clears isPending
 * before acting, so repeated calls do nothing until the flag is set again.
 */
package unnamed;

import java.util.List;

public abstract class BaseNavigationScreen
extends LayoutModifierNode
implements TreeTraversable, InputSessionListener, Lifecycle {
    public NavigationNode rootNode;
    public boolean isPending;
    public DpTouchBoundsExpansion navigator;

    @Override
    public final void onStart() {
        dispatchPending();
    }

    @Override
    public final void onPointerEvent(FileSnapshot fileSnapshot, Dispatchers2 dispatchers2, long l) {
        // Only events from the Main pass are handled. The loop stops at the first change whose
        // pointer the subclass handles, and any kind other than 4 or 5 on that pointer ends
        // handling with no effect.
        if (dispatchers2 == Dispatchers2.Main) {
            List changes = fileSnapshot.changes;
            int size = changes.size();
            for (int i = 0; i < size; i++) {
                if (this.isKeyHandled(((Job)changes.get(i)).pointerId)) {
                    int kind = fileSnapshot.kind;
                    if (kind == 4) {
                        this.isPending = true;
                        this.scheduleNavigation();
                        return;
                    }
                    if (kind == 5) {
                        this.dispatchPending();
                        return;
                    }
                    return;
                }
            }
        }
    }

    public final void navigateToNext() {
        ObjectRef objectRef;
        objectRef = new ObjectRef();
        // The capture stores any screen it finds in objectRef. If none is found, or the found
        // screen has no root node, this screen's own root is used.
        MathUtils.runOnScope(this, new RefCapture(objectRef));
        BaseNavigationScreen screen = (BaseNavigationScreen)objectRef.value;
        NavigationNode node;
        if (screen == null || (node = screen.rootNode) == null) {
            node = this.rootNode;
        }
        navigateTo(node);
    }

    public abstract void navigateTo(NavigationTarget target);

    public final void scheduleNavigation() {
        BooleanRef booleanRef;
        booleanRef = new BooleanRef();
        booleanRef.value = true;
        // The flag starts as true, so navigation happens unless the StateCapture callback sets it
        // to false.
        MathUtils.runWhen(this, new StateCapture(booleanRef));
        if (booleanRef.value) {
            this.navigateToNext();
        }
    }

    public abstract boolean isKeyHandled(int pointerId);

    public final void dispatchPending() {
        if (this.isPending) {
            this.isPending = false;
            // The flag has already been cleared here, so a detached node drops the pending
            // navigation rather than keeping it.
            if (this.isAttached) {
                ObjectRef objectRef;
                objectRef = new ObjectRef();
                MathUtils.runOnScope(this, new IndexedCapture(1, objectRef));
                BaseNavigationScreen screen = (BaseNavigationScreen)objectRef.value;
                if (screen != null) {
                    screen.navigateToNext();
                    return;
                }
                // With no screen found by the lookup, navigateTo receives null.
                this.navigateTo(null);
            }
        }
    }

    @Override
    public final void onResume() {
        this.dispatchPending();
    }

    @Override
    public final long getPadding() {
        // Padding is nonzero only while a navigator is set. It converts 10 dp and 40 dp to pixels
        // through the node's density and passes them alternately to EdgeInsets.of.
        if (this.navigator != null) {
            Density density = ContentPainter.requireNode(this).density;
            int stable = ZeroValues.stable;
            return EdgeInsets.of(density.roundToPx(10.0f), density.roundToPx(40.0f), density.roundToPx(10.0f), density.roundToPx(40.0f));
        }
        return ZeroValues.zeroPacked;
    }

    public BaseNavigationScreen(NavigationNode navigationNode, DpTouchBoundsExpansion dpTouchBoundsExpansion) {
        this.navigator = dpTouchBoundsExpansion;
        this.rootNode = navigationNode;
    }
}
